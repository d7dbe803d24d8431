/*
 * Contract for commands that apply a preference from a text value.
 */
package valnoVio.preferences.commands;

public interface SetPrefCommand {

	public void execute(String val);
}
