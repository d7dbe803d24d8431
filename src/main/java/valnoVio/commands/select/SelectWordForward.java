/*
 * Advances from the caret by the count in words using TextModificator's word finder, adjusts the
 * end at the document's final character, then selects the range and yanks it.
 */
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
		// Stops early at the document end, so a large count cannot pass it.
		for (int i = 0; i < _counter && end < text.length(); i++)
			end = tm.getNextWord(text, end);
		// the last word of the document ends at its last character: take that character too,
		// unless it is a line break, or a word ending that starts another word after a letter,
		// digit or white space (the "." in "foo bar."); a word ending that the command starts on
		// or that continues its run, and white space after the word, are taken
		if (end == text.length() - 1 && text.charAt(end) != '\n' && (end == start
				|| Character.isLetterOrDigit(text.charAt(end)) || Character.isWhitespace(text.charAt(end))
				|| !Character.isLetterOrDigit(text.charAt(end - 1)) && !Character.isWhitespace(text.charAt(end - 1))))
			end++;
		tm.setInternalSelection(start, end - start);
		// Yanking happens on every run, so DeleteWordForward, which uses this command, also fills
		// the default buffer.
		new YankSelection().execute();
	}
}
