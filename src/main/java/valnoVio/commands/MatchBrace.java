/*
 * Finds the partner of the bracket under the caret by walking forward from an opening bracket or
 * backward from a closing one, counting the nesting depth.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

/**
 * Moves the caret to the bracket matching the one at the caret.
 */
public class MatchBrace extends Command {

	/**
	 * OPEN and CLOSE pair up by index, so the same position in each string gives a matching pair.
	 */
	private static final String OPEN = "([{";
	private static final String CLOSE = ")]}";

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		String text = tm.getDocument().get();
		int pos = tm.getCaretPosition();
		if (pos >= text.length())
			return;
		char brace = text.charAt(pos);
		int step;
		char match;
		if (OPEN.indexOf(brace) != -1) {
			step = 1;
			match = CLOSE.charAt(OPEN.indexOf(brace));
		} else if (CLOSE.indexOf(brace) != -1) {
			step = -1;
			match = OPEN.charAt(CLOSE.indexOf(brace));
		} else {
			return;
		}
		// The starting bracket raises depth to 1 and the caret moves when depth returns to 0; in
		// "(a(b))" from 0, depth goes 1, 2, 1, 0 at index 5.
		int depth = 0;
		// If no partner is found the loop runs off one end and the caret stays.
		for (int i = pos; i >= 0 && i < text.length(); i += step) {
			if (text.charAt(i) == brace) {
				depth++;
			} else if (text.charAt(i) == match && --depth == 0) {
				try {
					tm.setCaretPosition(i);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}
}
