/*
 * Preference command that sets the named boolean preference to false and ignores the value string.
 */
package valnoVio.preferences.commands;

import org.eclipse.core.runtime.Preferences;

public class UnSetBoolean extends AbstractSetPrefCommand {

	public UnSetBoolean(String prefName) {
		super(prefName);
	}

	public void setValue(Preferences prefs, String name, String valueStr) {
		prefs.setValue(name, false);
	}

}
