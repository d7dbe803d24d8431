/*
 * Keeps a static table of named caret offsets that every editor shares; both methods read or move
 * whichever TextModificator instance is current.
 */
package valnoVio.commands;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;

/**
 * Remembers caret positions under one-letter names ("m" + name) and goes
 * back to them ("'" + name).
 */
public class BookMark {

	/**
	 * Maps a mark name to an Integer offset; setting the same name again overwrites the old
	 * offset.
	 */
	private static Map marks = new HashMap();

	public static void add(String name) {
		marks.put(name, Integer.valueOf(TextModificator.getInstance().getCaretPosition()));
	}

	public static void goTo(String name) {
		Integer offset = (Integer) marks.get(name);
		// An unknown name leaves the caret where it is.
		if (offset == null)
			return;
		TextModificator tm = TextModificator.getInstance();
		try {
			// the text may have shrunk since the mark was set
			tm.setCaretPosition(Math.min(offset.intValue(), tm.getDocument().getLength()));
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
}
