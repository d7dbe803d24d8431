/*
 * Singleton link between the plug-in's preference store and the names ":set" accepts. Reads go
 * straight to the store, and writes go through a table of commands built once per name.
 */
package valnoVio.preferences;

import java.util.HashMap;
import java.util.Map;

import valnoVio.ValnoVioPlugin;
import valnoVio.preferences.commands.SetBoolean;
import valnoVio.preferences.commands.SetPrefCommand;
import valnoVio.preferences.commands.UnSetBoolean;

/**
 * Reads the plug-in's preferences and runs the commands of ":set".
 */
public class ViPreferenceService {

	private static ViPreferenceService _instance = new ViPreferenceService();

	// the names ":set" knows, each with its command
	private Map commands = new HashMap();

	private ViPreferenceService() {
		// Each boolean gets a name that sets it and a "no"-prefixed name that clears it.
		commands.put(ViPrefNames.VIMCURSOR, new SetBoolean(ViPrefNames.VIMCURSOR));
		commands.put("no" + ViPrefNames.VIMCURSOR, new UnSetBoolean(ViPrefNames.VIMCURSOR));
		commands.put(ViPrefNames.IGNORECASE, new SetBoolean(ViPrefNames.IGNORECASE));
		commands.put("no" + ViPrefNames.IGNORECASE, new UnSetBoolean(ViPrefNames.IGNORECASE));
	}

	public static ViPreferenceService getInstance() {
		return _instance;
	}

	/**
	 * @return the preference's value; false when no plug-in runs
	 */
	public boolean getBoolean(String name) {
		// Tests run without a started plug-in, so reads then fall back to false.
		if (ValnoVioPlugin.getDefault() == null)
			return false;
		return ValnoVioPlugin.getDefault().getPreferenceStore().getBoolean(name);
	}

	/**
	 * Runs the command that name stands for; unknown names do nothing.
	 */
	public void eval(String name, String value) {
		// The lookup is exact and case-sensitive; the value is passed on untouched, and the
		// command decides what it means.
		SetPrefCommand command = (SetPrefCommand) commands.get(name);
		if (command != null)
			command.execute(value);
	}
}
