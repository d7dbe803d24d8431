package valnoVio.commands.select;

import valnoVio.TextModificator;
import valnoVio.commands.YankSelection;

/**
 * Selects counter words from the caret and yanks them.
 */
public class SelectWordForward extends SelectionCommand {

	private int _counter;

	public SelectWordForward(int counter) {
		_counter = counter;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		String text = tm.getDocument().get();
		int start = tm.getCaretPosition();
		int end = start;
		for (int i = 0; i < _counter && end < text.length(); i++)
			end = tm.getNextWord(text, end);
		// the last word of the document ends at its last character: take that character too,
		// but only when it is a letter or digit of the word, not a line break or word ending
		if (end == text.length() - 1 && Character.isLetterOrDigit(text.charAt(end)))
			end++;
		tm.setInternalSelection(start, end - start);
		new YankSelection().execute();
	}
}
