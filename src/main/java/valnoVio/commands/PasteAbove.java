/*
 * Inserts the text of the default yank buffer with one replace and leaves the caret at the
 * insertion offset.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

/**
 * Puts the yanked text: whole lines above the current line, other text at
 * the caret.
 */
public class PasteAbove extends Command {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		String text = tm.getYankBuffer().getBuffer("<default>").getText();
		// Whole-line text goes to the start of the line, so it ends up above the current line;
		// other text goes before the caret.
		int offset = YankSelection.isLines(text) ? tm.getLine().getOffset() : tm.getCaretPosition();
		try {
			tm.getDocument().replace(offset, 0, text);
		} catch (BadLocationException e) {
			e.printStackTrace();
			return;
		}
		tm.setVisualSelection(offset, 0);
	}
}
