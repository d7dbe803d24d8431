/*
 * Moves the cursor to the very start of the current line, blanks included.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveToLineBegin extends MotionCommand {
	
	public MoveToLineBegin() {
		super(1);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorToLineBegin();
	}
}
