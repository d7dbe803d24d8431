/*
 * Tests regex search on a three-line CRLF document: next and previous searches wrap round the
 * ends, and a backwards current-word search skips the word under the caret.
 */
package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.TextModificator;
import valnoVio.commands.search.RegExSearch;
import valnoVio.commands.search.Search;

public class SearchTest extends TestCase {
	private final String _documentContent = "1. first second\r\n2. third\r\n3. fourth";

	private TextModificator _tm;

	/**
	 * Each test gets a fresh instance on the content, so caret moves never carry over.
	 */
	protected void setUp() throws Exception {
		SharedTestResources.setConfiguredTextModificator(_documentContent);
		_tm = TextModificator.getInstance();
	}

	/**
	 * n from the document's end wraps round to the first match; so does N to the only match,
	 * which lies after the caret.
	 */
	public void testSearchWrapsRound() throws Exception {
		Search search = new RegExSearch();
		_tm.setCaretPosition(_documentContent.length());
		// From the end (36) no third follows, so the search wraps to its only match at 20.
		search.search("third", Search.NEXT);
		assertEquals(_documentContent.indexOf("third"), _tm.getCaretPosition());
		// The only 3. is at 27, after the caret at 20, so the backwards search must wrap.
		search.search("3\\.", Search.PREVIOUS);
		assertEquals(_documentContent.indexOf("3."), _tm.getCaretPosition());
	}

	/**
	 * # from inside a word goes to the word's previous match, not to its own start.
	 */
	public void testSearchCurrentWordBackwardsFromInsideTheWord() throws Exception {
		SharedTestResources.setConfiguredTextModificator("one two one");
		// Caret 9 lies inside the second one (8 to 10).
		TextModificator.getInstance().setCaretPosition(9);
		new RegExSearch().searchCurrentWordBackwards();
		assertEquals(0, TextModificator.getInstance().getCaretPosition());
	}
}
