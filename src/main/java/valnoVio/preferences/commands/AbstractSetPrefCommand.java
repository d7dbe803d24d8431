/*
 * Template for the ":set" commands: execute supplies the plug-in's preferences and the stored name
 * to setValue and then saves, so subclasses only convert and store the value.
 */
package valnoVio.preferences.commands;

import org.eclipse.core.runtime.Preferences;

import valnoVio.ValnoVioPlugin;

/**
 * Sets one preference of the plug-in and saves the preferences.
 */
public abstract class AbstractSetPrefCommand implements SetPrefCommand {

	private String _prefName;

	public AbstractSetPrefCommand(String prefName) {
		_prefName = prefName;
	}

	public void execute(String val) {
		// Needs a running plug-in: getDefault is null before start and after stop.
		ValnoVioPlugin plugin = ValnoVioPlugin.getDefault();
		setValue(plugin.getPluginPreferences(), _prefName, val);
		plugin.savePluginPreferences();
	}

	public abstract void setValue(Preferences prefs, String name, String valueStr);
}
