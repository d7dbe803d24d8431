/*
 * Copies the selection into the default yank buffer. A selection that runs from a line start to
 * the end of the document is marked as whole lines.
 */
package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;

/**
 * Copies the selected text into the "<default>" yank buffer.
 */
public class YankSelection extends Command {

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		IDocument document = tm.getDocument();
		ITextSelection selection = tm.getSelection();
		int offset = selection.getOffset();
		String text = tm.getText(offset, selection.getLength());
		try {
			// Lines that end the document have no delimiter: one is added, so that they are put
			// as whole lines.
			if (text.length() > 0 && offset + text.length() == document.getLength()
					&& document.getLineOffset(document.getLineOfOffset(offset)) == offset
					&& !isLines(text))
				text += tm.getDelimiter();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		// Whatever the buffer held before is replaced.
		tm.getYankBuffer().getBuffer("<default>").setText(text);
	}

	/**
	 * @return whether the text is whole lines, i.e. ends with a line delimiter
	 */
	static boolean isLines(String text) {
		// A trailing "\r" counts too, so both "\r\n" and a lone "\r" qualify; text without one is
		// pasted at the caret.
		return text.endsWith("\n") || text.endsWith("\r");
	}
}
