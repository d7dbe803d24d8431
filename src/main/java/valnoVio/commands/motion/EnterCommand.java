/*
 * Handles Enter as a motion: it moves down the counter's lines, then to the first non-blank
 * character.
 */
package valnoVio.commands.motion;

import valnoVio.commands.Command;

public class EnterCommand extends MotionCommand {

	public EnterCommand(int counter) {
		super(counter);
	}

	public void execute() {
		Command command = new MoveDown(_counter);
		command.execute();
		command = new MoveToFirstChar();
		command.execute();
	}

}
