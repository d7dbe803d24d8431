/*
 * Preference command that sets the named boolean preference to true and ignores the value string.
 */
package valnoVio.preferences.commands;

import org.eclipse.core.runtime.Preferences;

public class SetBoolean extends AbstractSetPrefCommand {

	public SetBoolean(String prefName) {
		super(prefName);
	}

	public void setValue(Preferences prefs, String name, String valueStr) {
		prefs.setValue(name, true);
	}

}
