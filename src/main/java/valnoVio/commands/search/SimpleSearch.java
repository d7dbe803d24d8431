/*
 * A plain substring search that records its state in the inherited fields and moves the caret and
 * the selection to the hit.
 */
package valnoVio.commands.search;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

/**
 * A search for plain text, without regular expressions; it wraps round at
 * either end of the document.
 */
public class SimpleSearch extends Search {

	public boolean search(String str, int direction) throws Exception {
		_tm = TextModificator.getInstance();
		_doc = _tm.getDocument();
		_selection = _tm.getSelection();
		_lastSearch = str;
		String text = _doc.get();
		int cursorPos = _selection.getOffset();
		int found;
		if (direction == NEW || direction == NEXT) {
			// NEXT starts one past the caret, so a match under it is skipped, while NEW can find
			// it where it stands; with no hit the search restarts from the document start.
			found = text.indexOf(str, direction == NEXT ? cursorPos + 1 : cursorPos);
			if (found == -1)
				found = text.indexOf(str);
		} else {
			// A backward search starts before the caret and wraps round to the last occurrence.
			found = text.lastIndexOf(str, cursorPos - 1);
			if (found == -1)
				found = text.lastIndexOf(str);
		}
		// An empty string would match at once, yet it returns false without moving.
		if (found == -1 || str.length() == 0)
			return false;
		try {
			_tm.setCaretPosition(found);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		_tm.setVisualSelection(found, str.length());
		return true;
	}
}
