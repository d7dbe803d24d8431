/*
 * Builds a whole-line selection from the current line and the count, clamped to the document. It
 * also records whether a following delete must take the delimiter before the lines.
 */
package valnoVio.commands.select;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;

import valnoVio.TextModificator;

/**
 * Selects whole lines with their delimiters: with direction 1 the current line
 * and the lines below, count lines in all; with direction 0 the current line
 * and count lines above. With checkLastDelimiter, a selection that ends on the
 * document's last line, which has no delimiter, asks DeleteSelection to take
 * the delimiter before it.
 */
public class SelectLines extends SelectionCommand {

	private int _count;
	private int _direction;
	private boolean _checkLastDelimiter;

	public SelectLines(int count, int direction, boolean checkLastDelimiter) {
		_count = count;
		_direction = direction;
		_checkLastDelimiter = checkLastDelimiter;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		IDocument document = tm.getDocument();
		int current = tm.getLinePos();
		int first = _direction == 1 ? current : Math.max(0, current - _count);
		int last = _direction == 1 ? Math.min(document.getNumberOfLines() - 1, current + _count - 1) : current;
		try {
			int start = document.getLineOffset(first);
			IRegion lastLine = document.getLineInformation(last);
			String delimiter = tm.getLineDelimiter(last);
			// The flag is written on every run, so a value left by an earlier selection never
			// carries over.
			tm.setDeleteLastDelimiter(_checkLastDelimiter && delimiter.length() == 0);
			// The length runs from the first line's start through the last line's delimiter, if it
			// has one.
			tm.setInternalSelection(start, lastLine.getOffset() + lastLine.getLength()
					+ delimiter.length() - start);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
