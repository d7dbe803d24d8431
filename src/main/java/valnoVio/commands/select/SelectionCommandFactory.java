/*
 * Chooses a selection command by the modifier alone; the operation argument is not consulted.
 */
package valnoVio.commands.select;

import valnoVio.commands.Command;

public class SelectionCommandFactory {

	/**
	 * "w" and "e" give a SelectWordForward, which yanks too; any other
	 * modifier returns null.
	 */
	public static Command createCommand(String operation, String modifier, int counter) {
		if (modifier.equals("w") || modifier.equals("e")) {
			return new SelectWordForward(counter);
		}
		return null;
	}
}
