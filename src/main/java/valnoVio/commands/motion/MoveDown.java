package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveDown extends MotionCommand {
	
	public MoveDown(int counter) {
		super(counter);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// The target is the current line plus counter; no clamping happens here.
		tm.cursorToLine(tm.getLinePos() + _counter, false);
	}
}
