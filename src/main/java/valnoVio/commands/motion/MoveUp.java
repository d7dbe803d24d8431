package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveUp extends MotionCommand {
	
	public MoveUp(int counter) {
		super(counter);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// The target is the current line minus counter and may be negative; no clamping happens
		// here.
		tm.cursorToLine(tm.getLinePos() - _counter, false);
	}
}
