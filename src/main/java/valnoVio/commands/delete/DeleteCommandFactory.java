package valnoVio.commands.delete;

import valnoVio.commands.Command;

public class DeleteCommandFactory {

	public static Command createCommand(String operation, String modifier, int counter) {
		String modifierValue = modifier;
		int counterValue = counter;
		Command command = null;
		
		// "w" and "e" both give DeleteWordForward; any other modifier returns null.
		if (modifierValue.equals("w")) {
			command = new DeleteWordForward(counterValue);
		}
		else if (modifierValue.equals("e")) {
			command = new DeleteWordForward(counterValue);
		}
	
		return command;
	}
	
}
