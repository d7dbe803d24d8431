/*
 * Moves the cursor to the last line, which for a 10-line document is index 9.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class GoToLastLine extends MotionCommand {

	public GoToLastLine() {
		super(1);
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorToLine(tm.getDocument().getNumberOfLines() - 1, true);
	}

}
