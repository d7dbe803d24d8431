/*
 * Preference command that stores the value string unchanged under the named preference.
 */
package valnoVio.preferences.commands;

import org.eclipse.core.runtime.Preferences;

public class SetString extends AbstractSetPrefCommand {

	public SetString(String prefName) {
		super(prefName);
	}

	public void setValue(Preferences prefs, String name, String valueStr) {
		prefs.setValue(name, valueStr);
	}

}
