/*
 * Moves the cursor to the first non-blank character of the current line.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveToFirstChar extends MotionCommand {
	
	public MoveToFirstChar() {
		super(1);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorToLineFirstNonBlank();
	}
}
