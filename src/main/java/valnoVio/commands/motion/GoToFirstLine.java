/*
 * Moves the cursor to the first line (index 0) through the shared TextModificator instance.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class GoToFirstLine extends MotionCommand {
	
	public GoToFirstLine() {
		super(1);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorToLine(0, true);
	}
}
