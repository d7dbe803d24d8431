/*
 * Inserts the text plus a delimiter at the start of the current line, which pushes that line down
 * by one.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

/**
 * Opens a new line above the current one holding the string; the caret goes
 * to its end.
 */
public class InsertStringAbove extends Command {

	private String _text;

	public InsertStringAbove(String text) {
		_text = text;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		int offset = tm.getLine().getOffset();
		try {
			tm.getDocument().replace(offset, 0, _text + tm.getDelimiter());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// The caret lands after the inserted text and before the new delimiter; a line at 12 with
		// text "ab" puts the caret at 14.
		tm.setVisualSelection(offset + _text.length(), 0);
	}
}
