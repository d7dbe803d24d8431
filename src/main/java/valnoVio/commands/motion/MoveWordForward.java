/*
 * Moves the caret forward by the count in words, using TextModificator's word finder over the
 * whole document text.
 */
package valnoVio.commands.motion;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

public class MoveWordForward extends MotionCommand {

	public MoveWordForward(int counter) {
		super(counter);
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		// The text is read once and shared by every step.
		String text = tm.getDocument().get();
		int pos = tm.getCaretPosition();
		// Each step goes to the start of the next word; the last word ends at its last character.
		for (int i = 0; i < _counter && pos < text.length(); i++)
			pos = tm.getNextWord(text, pos);
		try {
			// If the loop stops at the document end, the caret goes to that end.
			tm.setCaretPosition(pos);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
