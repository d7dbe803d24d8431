package valnoVio.test;

import java.lang.reflect.Method;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

import valnoVio.CommandBuffer;
import valnoVio.TextModificator;
import valnoVio.commands.PasteAbove;
import valnoVio.commands.PasteBelow;
import valnoVio.commands.YankSelection;
import valnoVio.commands.search.RegExSearch;
import valnoVio.commands.search.Search;
import valnoVio.commands.search.SearchDelegate;
import valnoVio.commands.select.SelectLines;

/**
 * Tests cursor movements.
 */
public class TextModificatorTest extends TestCase {
	/**
	 * Punctuation runs, double spaces and \r\n line breaks exercise the word and line boundary
	 * rules tested below.
	 */
	private final String simpleString = "This is a simple.three()  line>string (  ) become" + "\r\n"
		+ "To test the functionality of" + "\r\n"
		+"the TextModification class";
	private TextModificator t;

	public TextModificatorTest(String name) {
		super(name);
	}

	/**
	 * Configures the shared TextModificator before every test case (automatically)
	 * 
	 */
	protected void setUp() throws Exception {
		SharedTestResources.setConfiguredTextModificator(simpleString);
		t = TextModificator.getInstance();
		
	}

	/**
	 * Move the cursor left several times.
	 */
	public final void testCursorLeft() {
		t.cursorToLineEnd();
		
		// The line end sits one past the final "e" of "become", so three steps left land on its
		// "o".
		int newPos = t.cursorLeft(3);
		
		assertEquals(simpleString.indexOf("ome"), newPos);
		
		newPos = t.cursorLeft(100);
		t.getLine();
		
		assertEquals(0, newPos);
	}

	/**
	 * Moves the cursor several times to the right. Moving past the end of the line stops at the line end.
	 */
	public final void testCursorRight() {
		int newPos = t.cursorRight(3);
		assertEquals(simpleString.indexOf("s is a"), newPos);
		
		newPos = t.cursorRight(100);
		// Moving right stops at the line end, which is the offset of the "\r\n" separator.
		assertEquals(simpleString.indexOf("\r\nTo test"), newPos);
	}
	
	/**
	 * Test cursorToLine, which moves the cursor to the given line
	 *
	 */
	public final void testCursorToLine() {
		int newPos = t.cursorToLine(0, true);
		assertEquals(0, newPos);
		
		newPos = t.cursorToLine(1, true);
		assertEquals(simpleString.indexOf("To test"), newPos);
		
		// Line indexes are 0-based, so 3 is past the last line and clamps to line 2, as 100 does.
		newPos = t.cursorToLine(3, true);
		assertEquals(simpleString.indexOf("the TextModification class"), newPos);
		
		// get to a non-existing line
		newPos = t.cursorToLine(100, true);
		assertEquals(simpleString.indexOf("the TextModification class"), newPos);
	}
	
	/**
	 * Yanked characters go after the caret (p) or at it (P); yanked lines below or above the
	 * current line.
	 */
	public final void testPaste() {
		t.selectCharacters(4);
		new YankSelection().execute();
		new PasteBelow().execute();
		assertTrue(t.getLineText().startsWith("TThishis is"));
		assertEquals(4, t.getCaretPosition());
		new PasteAbove().execute();
		assertTrue(t.getLineText().startsWith("TThiThisshis is"));

		t.cursorToLine(2, true);
		new SelectLines(1, 1, false).execute();
		new YankSelection().execute();
		t.cursorToLine(1, true);
		new PasteAbove().execute();
		assertEquals("the TextModification class", t.getLineText());
		new PasteBelow().execute();
		assertEquals(2, t.getLinePos());
		assertEquals("the TextModification class", t.getLineText());
		assertEquals("To test the functionality of", t.getDocument().get().split("\r\n")[3]);
	}

	/**
	 * ytb and yFb, as CommandBuffer runs them, yank what dtb and dFb would delete; P puts it at
	 * the caret.
	 */
	public final void testYankToCharacter() throws Exception {
		Method evalYankCommand = CommandBuffer.class.getDeclaredMethod("evalYankCommand",
				String.class, String.class, int.class);
		evalYankCommand.setAccessible(true);
		SharedTestResources.setConfiguredTextModificator("alpha beta gamma");
		evalYankCommand.invoke(new CommandBuffer(null), "ytb", "tb", 1);
		new PasteAbove().execute();
		assertEquals("alpha alpha beta gamma", TextModificator.getInstance().getDocument().get());

		SharedTestResources.setConfiguredTextModificator("alpha beta gamma");
		TextModificator.getInstance().setCaretPosition(15);
		evalYankCommand.invoke(new CommandBuffer(null), "yFb", "Fb", 1);
		new PasteAbove().execute();
		assertEquals("alpha beta gammbeta gamma", TextModificator.getInstance().getDocument().get());
	}

	/**
	 * n goes to the next match and wraps round from the last one to the first.
	 */
	public final void testSearchNext() throws Exception {
		Search search = new RegExSearch();
		search.search("the");
		search.searchNext();
		assertEquals(simpleString.indexOf("the Text"), t.getCaretPosition());
		search.searchNext();
		assertEquals(simpleString.indexOf("the func"), t.getCaretPosition());
	}

	/**
	 * N goes to the previous match and wraps round from the first one to the last.
	 */
	public final void testSearchPrevious() throws Exception {
		Search search = new RegExSearch();
		search.search("the");
		search.searchPrevious();
		assertEquals(simpleString.indexOf("the Text"), t.getCaretPosition());
		search.searchPrevious();
		assertEquals(simpleString.indexOf("the func"), t.getCaretPosition());
	}

	/**
	 * "/" with a pattern: nothing happens until ENTER, then the match is selected.
	 */
	public final void testSearch() throws Exception {
		SearchDelegate delegate = new SearchDelegate(new RegExSearch());
		delegate.search("/sim");
		assertFalse(delegate.searchFinished());
		assertEquals(0, t.getCaretPosition());
		delegate.search("/si.ple\\.\r");
		assertTrue(delegate.searchFinished());
		assertEquals(simpleString.indexOf("simple."), t.getCaretPosition());
		assertEquals(7, t.getSelection().getLength());
	}

	/**
	 * * searches the word under the caret, also the document's first word.
	 */
	public final void testSearchCurrentWord() throws Exception {
		SharedTestResources.setConfiguredTextModificator("one two one");
		new RegExSearch().searchCurrentWord();
		assertEquals(8, TextModificator.getInstance().getCaretPosition());
	}

	/**
	 * # searches the word under the caret backwards, also the document's last word.
	 */
	public final void testSearchCurrentWordBackwards() throws Exception {
		SharedTestResources.setConfiguredTextModificator("one two one");
		TextModificator.getInstance().setCaretPosition(8);
		new RegExSearch().searchCurrentWordBackwards();
		assertEquals(0, TextModificator.getInstance().getCaretPosition());
	}

	/**
	 * Tests the getNextWord function
	 */
	public final void testGetNextWord()throws Exception {
		final String s0 = "Everyone thinks of changing the world, but no one thinks of changing himself.";
		int wordSum = 0;
		int wordIdx = 0;

		// Punctuation is its own word, so the 14 jumps run from "thinks" to the final ".", the
		// last index.
		do {
			wordIdx = t.getNextWord(s0, wordIdx);
			wordSum++;
		} while (wordIdx < s0.length() - 1);

		assertEquals(14, wordSum);

		final String s1 = "f(x) = mx + b";
		wordSum = 0;
		wordIdx = 0;

		do {
			wordIdx = t.getNextWord(s1, wordIdx);
			wordSum++;
		} while (wordIdx < s1.length() - 1);

		// The seven jumps from "f" land on "(", "x", ")", "=", "mx", "+" and "b".
		assertEquals(7, wordSum);
		
		// test entire word
		final String s2 = "Supercalifragalisticexpialadocious";
		// With no following word the result is the last index; an empty string yields 0.
		assertEquals(s2.length() - 1, t.getNextWord(s2, 0));
		
		// test empty string
		final String s3 = "";
		assertEquals(0, t.getNextWord(s3, 0));
		
	}

	public final void testGetPreviousWord() throws Exception {
		// the position just before the word start, -1 before the first word
		assertEquals(3, t.getPreviousWord("foo bar baz", 8));
		// from the word's second character to its own start; a line break is no word
		assertEquals(7, t.getPreviousWord("foo bar baz", 9));
		assertEquals(3, t.getPreviousWord("foo bar\nbaz", 8));
		assertEquals(-1, t.getPreviousWord("foo bar baz", 1));
	}

    public final void testCursorToLineEnd() throws Exception {
        assertEquals(simpleString.indexOf("\r\nTo test"), t.cursorToLineEnd());
        t.cursorToLine(2, true);
        assertEquals(simpleString.length(), t.cursorToLineEnd());
    }
    
    public  final void testCursorWordBack() {
        t.cursorToLine(1, true);
        t.cursorToCharacter(1, 'f', true);
        assertEquals(simpleString.indexOf("the func"), t.cursorWordBack(1));
        assertEquals(simpleString.indexOf("To test"), t.cursorWordBack(2));
    }
    
    /**
     * Test cursorWordEnd
     *
     */
    public final void testCursorWordEnd() {
        // From "This", the two word ends are the "s" of "This" and the "s" of "is".
        int newPos = t.cursorWordEnd(2);
        assertEquals(simpleString.indexOf("s a simple"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf("a simple.three()"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf("e.three()"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf(".three()"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf("e()  line"), newPos);

        newPos = t.cursorWordEnd(1);
        // "()" counts as one word, so its end is the ")".
        assertEquals(simpleString.indexOf(")  line"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf("e>string"), newPos);

        // jump over two words at once
        newPos = t.cursorWordEnd(2);
        assertEquals(simpleString.indexOf("g (  ) become"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf("(  ) become"), newPos);
        
        newPos = t.cursorWordEnd(1);
        assertEquals(simpleString.indexOf(") become"), newPos);
    }

	public static void main(String[] args) {
		TestRunner.run(TextModificatorTest.class);
	}
}
