/*
 * Moves the cursor back by the counter's words through the shared TextModificator instance.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveWordBackward extends MotionCommand {

	public MoveWordBackward(int counter) {
		super(counter);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorWordBack(_counter);
	}

}
