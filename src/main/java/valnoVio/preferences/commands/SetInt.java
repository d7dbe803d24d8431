/*
 * Preference command that parses the value string as an integer and stores it; an unparsable value
 * leaves the preference unchanged.
 */
package valnoVio.preferences.commands;

import org.eclipse.core.runtime.Preferences;

public class SetInt extends AbstractSetPrefCommand {

	public SetInt(String prefName) {
		super(prefName);
	}

	public void setValue(Preferences prefs, String name, String valueStr) {
		try {
			int value = Integer.parseInt(valueStr);
			prefs.setValue(name, value);
		} catch(NumberFormatException e) {
			return;
		}
	}
}
