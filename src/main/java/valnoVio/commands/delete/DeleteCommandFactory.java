/*
 * Builds delete commands from a modifier; "w" and "e" both give a DeleteWordForward with the
 * count, and any other modifier gives null.
 */
package valnoVio.commands.delete;

import valnoVio.commands.Command;

public class DeleteCommandFactory {

	public static Command createCommand(String operation, String modifier, int counter) {
		Command command = null;
		
		if (modifier.equals("w")) {
			command = new DeleteWordForward(counter);
		}
		else if (modifier.equals("e")) {
			command = new DeleteWordForward(counter);
		}
	
		return command;
	}
	
}
