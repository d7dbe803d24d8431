/*
 * Jumps to the line whose number is the count given to the motion, kept in the inherited _counter.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class GoToLine extends MotionCommand {

	public GoToLine(int line) {
		super(line);
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// The count is one-based, the lines zero-based.
		tm.cursorToLine(_counter - 1, true);
	}
}
