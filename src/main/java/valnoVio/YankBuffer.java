/*
 * Keeps text buffers under string keys; the constructor creates one buffer under its key, and
 * lookups of any other key return null.
 */
package valnoVio;

import java.util.HashMap;
import java.util.Map;

public class YankBuffer {
	private Map buffer;

	public YankBuffer(String key) {
		this.buffer = new HashMap();
		buffer.put(key, new TextBuffer());
	}

	public TextBuffer getBuffer(String key) {
		return (TextBuffer) buffer.get(key);
	}

	
}
