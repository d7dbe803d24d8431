/*
 * Runs the motion commands and MotionCommandFactory against a four-line document and checks the
 * caret's line and offset afterwards. Each test first rebuilds the shared TextModificator
 * singleton in setUp, so carets and edits do not leak between tests. Moves past either end of the
 * document are checked to stop on the first or last line. The last test works on its own small
 * document to check where E and ^ land.
 */
package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.TextModificator;
import valnoVio.commands.Command;
import valnoVio.commands.motion.GoToFirstLine;
import valnoVio.commands.motion.GoToLastLine;
import valnoVio.commands.motion.MoveDown;
import valnoVio.commands.motion.MotionCommandFactory;
import valnoVio.commands.motion.MoveUp;

public class MotionCommandsTest extends TestCase {
	private final String _documentContent = "1. first second, third, ..., last" + "\r\n"
		+ "2. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "3. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "4. ffirst, ssecond, tthird, ..., llast";
	
	private TextModificator _tm;
	
	public MotionCommandsTest(String name) {
		super(name);
	}
	
	/**
	 * The singleton is replaced for each test, so _tm must be fetched again after every
	 * reconfiguration.
	 */
	protected void setUp() throws Exception {
		SharedTestResources.setConfiguredTextModificator(_documentContent);
		_tm = TextModificator.getInstance();
	}
	
	public void testMoveDown() {
		// preconditions
		Command goToFirstLine = new GoToFirstLine();
		goToFirstLine.execute();
		int beforePos = _tm.getLinePos();
		assertEquals(beforePos, 0);
		
		// les go
		Command down2 = new MoveDown(2);
		down2.execute();
		
		beforePos += 2;
		int afterPos = beforePos;
		assertEquals(afterPos, _tm.getLinePos());
		
		Command down1 = new MoveDown(1);
		
		boolean displayMessage = _tm.getLinePos() + 1 == _tm.getDocument().getNumberOfLines();
		
		down1.execute();
		
		afterPos = beforePos;
		if (displayMessage)
			assertEquals(afterPos, _tm.getLinePos());
		else  {
			afterPos++;
			assertEquals(afterPos, _tm.getLinePos());
		}
		
		// move a lot, ie. go past the end of document
		Command downMuch = new MoveDown(100000);
		// A count far past the end stops on the last line, index 3.
		downMuch.execute();
		
		assertEquals(_tm.getDocument().getNumberOfLines() - 1, _tm.getLinePos());
		assertEquals("4. ffirst, ssecond, tthird, ..., llast", _tm.getLineText());
	}
	
	public void testMoveUp() {
		Command goToLastLine = new GoToLastLine();
		goToLastLine.execute();
		int beforePos = _tm.getLinePos();
		assertEquals(beforePos, _tm.getDocument().getNumberOfLines() - 1);
		assertEquals("4. ffirst, ssecond, tthird, ..., llast", _tm.getLineText()); 
		
		// let's fly
		Command up2 = new MoveUp(2);
		up2.execute();
		
		beforePos -= 2;
		int afterPos = beforePos;
		assertEquals(afterPos, _tm.getLinePos());
		
		Command upMuch = new MoveUp(100000);
		upMuch.execute();
		
		assertEquals(0, _tm.getLinePos());
		assertEquals("1. first second, third, ..., last", _tm.getLineText());
	}

	/**
	 * The motions CommandBuffer takes from the factory; G goes to the counted line only when a
	 * count was typed.
	 */
	public void testMotionCommandFactory() {
		// Starting at 0, w lands first on the '.' at 1, a separate word, and then on "first" at 3.
		MotionCommandFactory.createCommand("w", 2, true).execute();
		assertEquals(_documentContent.indexOf("first"), _tm.getCaretPosition());
		MotionCommandFactory.createCommand("b", 1, false).execute();
		assertEquals(_documentContent.indexOf(". first"), _tm.getCaretPosition());
		// The caret stops one character before the 'c' of "second", the first c after it.
		MotionCommandFactory.createCommand("tc", 1, false).execute();
		assertEquals(_documentContent.indexOf("cond") - 1, _tm.getCaretPosition());
		MotionCommandFactory.createCommand("0", 1, false).execute();
		assertEquals(0, _tm.getCaretPosition());
		// Lines are counted from 1, so G with count 3 gives line index 2.
		MotionCommandFactory.createCommand("G", 3, true).execute();
		assertEquals(2, _tm.getLinePos());
		// Without a typed count G goes to the last line, even though the count passed is 1.
		MotionCommandFactory.createCommand("G", 1, false).execute();
		assertEquals(3, _tm.getLinePos());
		MotionCommandFactory.createCommand("<CU>", 1, false).execute();
		assertEquals(2, _tm.getLinePos());
		// Keys that are not motions, such as x and :w, yield null.
		assertNull(MotionCommandFactory.createCommand("x", 1, false));
		assertNull(MotionCommandFactory.createCommand(":w", 1, false));
	}

	/**
	 * E and dE from a word's last letter take the space right after it; ^ on a line of blanks
	 * stays on that line.
	 */
	public void testNextWhiteSpaceAndFirstNonBlank() throws Exception {
		SharedTestResources.setConfiguredTextModificator("foo bar baz\n  \nx");
		_tm = TextModificator.getInstance();
		_tm.setCaretPosition(2);
		assertEquals(4, _tm.cursorNextWhiteSpace(1));
		_tm.setCaretPosition(2);
		_tm.selectNextWhiteSpace(1);
		assertEquals("o ", _tm.getSelection().getText());
		_tm.cursorToLine(1, true);
		assertEquals(14, _tm.cursorToLineFirstNonBlank());
	}

}
