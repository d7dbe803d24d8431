/*
 * Inserts the text of the default yank buffer after the caret or below the current line, then
 * places the caret in the inserted text.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IRegion;

import valnoVio.TextModificator;

/**
 * Puts the yanked text: whole lines below the current line, other text after
 * the caret.
 */
public class PasteBelow extends Command {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		String text = tm.getYankBuffer().getBuffer("<default>").getText();
		IRegion line = tm.getLine();
		int lineEnd = line.getOffset() + line.getLength();
		String delimiter = tm.getLineDelimiter(tm.getLinePos());
		int caret;
		try {
			if (!YankSelection.isLines(text)) {
				// Character text goes after the character under the caret but never past the
				// line's end.
				int offset = Math.min(tm.getCaretPosition() + 1, lineEnd);
				tm.getDocument().replace(offset, 0, text);
				// The caret lands on the last inserted character; for empty text, max keeps it at
				// the offset instead of one before.
				caret = offset + Math.max(text.length() - 1, 0);
			} else if (delimiter.length() > 0) {
				// Whole-line text starts after the current line's delimiter, at the start of the
				// next line.
				caret = lineEnd + delimiter.length();
				tm.getDocument().replace(caret, 0, text);
			} else {
				// below the last line: the text's own delimiter goes before it
				String own = text.endsWith("\r\n") ? "\r\n" : text.substring(text.length() - 1);
				tm.getDocument().replace(lineEnd, 0, own + text.substring(0, text.length() - own.length()));
				caret = lineEnd + own.length();
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
			return;
		}
		tm.setVisualSelection(caret, 0);
	}
}
