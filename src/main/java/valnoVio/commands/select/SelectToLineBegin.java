/*
 * The selection starts at the line offset with length caret minus that offset, so a caret at the
 * line start gives an empty selection.
 */
package valnoVio.commands.select;

import valnoVio.TextModificator;

/**
 * Selects from the start of the line to the caret.
 */
public class SelectToLineBegin extends SelectionCommand {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		int start = tm.getLine().getOffset();
		tm.setInternalSelection(start, tm.getCaretPosition() - start);
	}
}
