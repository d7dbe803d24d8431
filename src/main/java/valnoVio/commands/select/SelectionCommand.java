/*
 * Selection commands save no undo state, so undoing them does nothing.
 */
package valnoVio.commands.select;

import valnoVio.commands.Command;

abstract class SelectionCommand extends Command {
	@Override
	public boolean saveUndo() {
		return false;
	}

	@Override
	public void undo() {} // do nothing
	
}
