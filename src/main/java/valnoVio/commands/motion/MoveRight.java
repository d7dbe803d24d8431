/*
 * Moves the cursor right by the count through the shared TextModificator instance.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveRight extends MotionCommand {
	
	public MoveRight(int counter) {
		super(counter);
	}
	
	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.cursorRight(_counter);
	}
	
}
