/*
 * Toggles the case of each character in the selection and writes the result back with a single
 * document replace.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;

/**
 * Swaps the case of the selected characters; the caret goes past them.
 */
public class ChangeCaseSelection extends Command {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		ITextSelection selection = tm.getSelection();
		char[] text = tm.getText(selection.getOffset(), selection.getLength()).toCharArray();
		for (int i = 0; i < text.length; i++) {
			// Anything that is not upper case goes through toUpperCase, so lower-case letters rise
			// and digits or punctuation come back unchanged.
			if (Character.isUpperCase(text[i]))
				text[i] = Character.toLowerCase(text[i]);
			else
				text[i] = Character.toUpperCase(text[i]);
		}
		try {
			tm.getDocument().replace(selection.getOffset(), text.length, new String(text));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// A zero-length selection at offset plus length puts the caret after the last changed
		// character; two characters at offset 0 leave the caret at 2.
		tm.setVisualSelection(selection.getOffset() + text.length, 0);
	}
}
