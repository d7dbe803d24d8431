/*
 * Merges two lines: removeDelimiter deletes the current line's delimiter, then the next line's
 * leading spaces and tabs are replaced by one space or by nothing.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

import valnoVio.TextModificator;

/**
 * Joins the next line onto the current one: its delimiter and leading blanks
 * become one space, where the caret goes. On the last line nothing changes.
 */
public class LineJoin extends Command {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// An empty delimiter means the current line is the document's last line.
		if (tm.getLineDelimiter(tm.getLinePos()).length() == 0)
			return;
		IDocument document = tm.getDocument();
		int lineOffset = tm.getLine().getOffset();
		// join is the end of the current line's text; once the delimiter is gone, the next line's
		// text starts here.
		int join = lineOffset + tm.getLine().getLength();
		tm.removeDelimiter();
		// The document is read again after removeDelimiter so that the indexes match the shortened
		// text.
		String text = document.get();
		int blanks = 0;
		while (join + blanks < text.length() && (text.charAt(join + blanks) == ' '
				|| text.charAt(join + blanks) == '\t'))
			blanks++;
		// no space is put at an empty line's start, nor before an empty next line
		boolean space = join > lineOffset && join + blanks < text.length()
				&& "\r\n".indexOf(text.charAt(join + blanks)) == -1;
		try {
			document.replace(join, blanks, space ? " " : "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// For "first line" followed by "\tsecond line", join is 10, the tab becomes one space, and
		// the caret goes to 10.
		tm.setVisualSelection(join, 0);
	}
}
