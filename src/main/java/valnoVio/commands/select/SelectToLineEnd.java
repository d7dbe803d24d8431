/*
 * A caret at the line end gives a zero-length selection; the length never reaches into the
 * delimiter.
 */
package valnoVio.commands.select;

import org.eclipse.jface.text.IRegion;

import valnoVio.TextModificator;

/**
 * Selects from the caret to the end of the line, without the delimiter.
 */
public class SelectToLineEnd extends SelectionCommand {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		IRegion line = tm.getLine();
		int caret = tm.getCaretPosition();
		tm.setInternalSelection(caret, line.getOffset() + line.getLength() - caret);
	}
}
