/*
 * Removes the selected text with one document replace, first widening or narrowing the range for
 * whole lines, then collapses the selection to the point of deletion.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;

/**
 * Deletes the current selection. With checkLastDelimiter (the delete forms)
 * whole lines on the document's last line, which has no delimiter, take the
 * delimiter before them along; without it (the change forms) a delimiter
 * that ends the selection stays, so the line is kept.
 */
public class DeleteSelection extends Command {

	private boolean _checkLastDelimiter;

	public DeleteSelection(boolean checkLastDelimiter) {
		_checkLastDelimiter = checkLastDelimiter;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		IDocument document = tm.getDocument();
		ITextSelection selection = tm.getSelection();
		int offset = selection.getOffset();
		int length = selection.getLength();
		// The flag set by SelectLines is read and then cleared at once, so it applies to this one
		// deletion only.
		boolean deleteLastDelimiter = _checkLastDelimiter && tm.getDeleteLastDelimiter();
		tm.setDeleteLastDelimiter(false);
		try {
			int line = document.getLineOfOffset(offset + length);
			// Only lines that do not begin the document have a delimiter before them; deleting
			// "last" from "a\nlast" widens offset 2, length 4 to offset 1, length 5, which leaves
			// "a".
			if (deleteLastDelimiter && document.getLineOfOffset(offset) > 0) {
				int delimiterLength = tm.getLineDelimiter(document.getLineOfOffset(offset) - 1).length();
				offset -= delimiterLength;
				length += delimiterLength;
			} else if (!_checkLastDelimiter && line > 0 && length > 0
					&& document.getLineOffset(line) == offset + length) {
				length -= tm.getLineDelimiter(line - 1).length();
			}
			document.replace(offset, length, "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		tm.setVisualSelection(offset, 0);
		// After the preceding delimiter is taken, the caret sits at the end of the line above, so
		// it is moved to that line's start.
		if (deleteLastDelimiter)
			tm.cursorToLineBegin();
	}
}
