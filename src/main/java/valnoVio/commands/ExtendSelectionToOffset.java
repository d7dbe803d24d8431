/*
 * Selects between a fixed offset and the caret, whichever comes first; min gives the start and abs
 * the length, so offset 9 with the caret at 4 selects from 4 with length 5.
 */
package valnoVio.commands;

import valnoVio.TextModificator;

/**
 * Selects the text between the given offset and the caret.
 */
public class ExtendSelectionToOffset extends Command {

	private int _offset;

	public ExtendSelectionToOffset(int offset) {
		_offset = offset;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		int caret = tm.getCaretPosition();
		tm.setInternalSelection(Math.min(_offset, caret), Math.abs(caret - _offset));
	}
}
