/*
 * Moves the cursor left by the count through the shared TextModificator instance.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveLeft extends MotionCommand {
	
	public MoveLeft(int counter) {
		super(counter);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorLeft(_counter);
	}
}
