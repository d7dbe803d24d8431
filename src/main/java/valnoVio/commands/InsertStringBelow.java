/*
 * Inserts a delimiter and then the text at the end of the current line's content, ahead of that
 * line's own delimiter, so the new line follows the current one.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;

import valnoVio.TextModificator;

/**
 * Opens a new line below the current one holding the string; the caret goes
 * to its end.
 */
public class InsertStringBelow extends Command {

	private String _text;

	public InsertStringBelow(String text) {
		_text = text;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		IRegion line = tm.getLine();
		int offset = line.getOffset() + line.getLength();
		String delimiter = tm.getDelimiter();
		try {
			tm.getDocument().replace(offset, 0, delimiter + _text);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// The caret goes after the inserted text: with the line ending at 10, delimiter "\n" and
		// text "ab", the caret is 13.
		tm.setVisualSelection(offset + delimiter.length() + _text.length(), 0);
	}
}
