/*
 * Holds one mutable string, replaced whole by each setText, starting as the empty string.
 */
package valnoVio;

/**
 * Holds the text of one yank buffer. Text ending in a line delimiter is
 * whole lines.
 */
public class TextBuffer {
	private String _text = "";

	public String getText() {
		return _text;
	}

	public void setText(String text) {
		_text = text;
	}
}
