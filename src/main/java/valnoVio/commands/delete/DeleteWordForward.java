/*
 * Deletes words by first running SelectWordForward, which selects and yanks them, and then
 * removing the selected text. The offset and the removed text are kept so that undo can insert
 * them again.
 */
package valnoVio.commands.delete;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;
import valnoVio.commands.Command;
import valnoVio.commands.select.SelectWordForward;

/**
 * Deletes counter words from the caret, yanking them; undo puts them back.
 */
public class DeleteWordForward extends Command {

	private int _counter;

	/**
	 * Set by execute and reused by undo as the place to insert the text again.
	 */
	private int _offset;

	/**
	 * Starts empty, so undo before any execute inserts nothing.
	 */
	private String _deleted = "";

	public DeleteWordForward(int counter) {
		_counter = counter;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		new SelectWordForward(_counter).execute();
		ITextSelection selection = tm.getSelection();
		_offset = selection.getOffset();
		_deleted = tm.getText(_offset, selection.getLength());
		replace(_deleted.length(), "");
	}

	public boolean saveUndo() {
		return true;
	}

	public void undo() {
		replace(0, _deleted);
	}

	/**
	 * Shared by execute and undo: it removes length characters or inserts text at the saved
	 * offset, then leaves the caret there.
	 */
	private void replace(int length, String text) {
		TextModificator tm = TextModificator.getInstance();
		try {
			tm.getDocument().replace(_offset, length, text);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		tm.setVisualSelection(_offset, 0);
	}
}
