/*
 * Base for cursor motions that keeps the repeat count; motions are not saved for undo.
 */
package valnoVio.commands.motion;

import valnoVio.commands.Command;

abstract class MotionCommand extends Command {
	
	protected int _counter;
	public MotionCommand(int counter) {
		_counter = counter;
	}

	public boolean saveUndo() {
		return false;
	}
	
	public void undo() {}
	
}
