/*
 * Tests the brace-matching command: from an outer round bracket the caret jumps to its partner and
 * back, and off a bracket it stays.
 */
package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.TextModificator;
import valnoVio.commands.MatchBrace;

public class MatchBraceTest extends TestCase {

	public void testMatchBrace() throws Exception {
		// The outer ( is at index 3 and its partner ) at 12, with (b) and [c] between them.
		final String text = "if (a(b) [c]) { x; }";
		SharedTestResources.setConfiguredTextModificator(text);
		TextModificator tm = TextModificator.getInstance();

		// nested brackets of the same kind are skipped, in both directions
		tm.setCaretPosition(text.indexOf("(a"));
		new MatchBrace().execute();
		assertEquals(text.indexOf(") {"), tm.getCaretPosition());
		new MatchBrace().execute();
		assertEquals(text.indexOf("(a"), tm.getCaretPosition());

		// off a bracket the caret stays
		tm.setCaretPosition(0);
		new MatchBrace().execute();
		assertEquals(0, tm.getCaretPosition());
	}
}
