/*
 * Finds the offset of the current line's first non-blank character and selects between it and the
 * caret, whichever comes first.
 */
package valnoVio.commands.select;

import valnoVio.TextModificator;

/**
 * Selects between the line's first non-blank character and the caret.
 */
public class SelectToLineBeginNonBlank extends SelectionCommand {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// a blank line has no such character: its end is taken
		int nonBlank = tm.getFirstVisibleCharacter(tm.getLineText());
		int start = tm.getLine().getOffset() + (nonBlank == -1 ? tm.getLine().getLength() : nonBlank);
		int caret = tm.getCaretPosition();
		// The caret may sit before the non-blank offset, so min and abs order the two ends.
		tm.setInternalSelection(Math.min(start, caret), Math.abs(caret - start));
	}
}
