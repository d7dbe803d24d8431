/*
 * Tests the commands that edit text in place against a fresh three-line document, which setUp
 * loads into the shared TextModificator before each test. Each test calls the commands directly,
 * in the order the command buffer would, so the selection one command leaves feeds the next, and
 * the asserts check both the text and the caret.
 */
package valnoVio.test;

import java.lang.reflect.Method;

import junit.framework.TestCase;

import valnoVio.CommandBuffer;
import valnoVio.TextModificator;
import valnoVio.commands.BookMark;
import valnoVio.commands.ChangeCaseSelection;
import valnoVio.commands.DeleteSelection;
import valnoVio.commands.LineJoin;
import valnoVio.commands.ShiftSelection;
import valnoVio.commands.YankSelection;
import valnoVio.commands.select.SelectLines;

/**
 * The commands that change text in place, as CommandBuffer runs them.
 */
public class EditCommandsTest extends TestCase {
	/**
	 * The lines start at 0, 11 and 24; the second line begins with a tab and the last has no
	 * delimiter.
	 */
	private final String _documentContent = "first line\n\tsecond line\nlast";

	private TextModificator _tm;

	protected void setUp() throws Exception {
		SharedTestResources.setConfiguredTextModificator(_documentContent);
		_tm = TextModificator.getInstance();
	}

	/**
	 * cc: the line's text goes, the line stays.
	 */
	public void testChangeLine() {
		// Count 1, direction 1, no delimiter check: this selects offset 0, length 11, the first
		// line with its newline.
		new SelectLines(1, 1, false).execute();
		new YankSelection().execute();
		// false keeps the newline that ends the selection, so an empty first line remains.
		new DeleteSelection(false).execute();
		assertEquals("\n\tsecond line\nlast", _tm.getDocument().get());
		assertEquals("first line\n", _tm.getYankBuffer().getBuffer("<default>").getText());
	}

	/**
	 * 3rx, then ~ over two characters, which moves the caret past them.
	 */
	public void testReplaceAndChangeCase() {
		// From the caret at 0, "fir" becomes "xxx"; then the first two characters are toggled and
		// the caret ends at 2.
		_tm.selectCharacters(3);
		_tm.replaceCharacters("x");
		_tm.selectCharacters(2);
		new ChangeCaseSelection().execute();
		assertEquals("XXxst line", _tm.getLineText());
		assertEquals(2, _tm.getCaretPosition());
	}

	/**
	 * 2>> puts a tab before two lines, << takes one away, and only a leading tab; undoing 2<<
	 * puts back just the tabs it took. The caret goes to the first non-blank, on the last line too.
	 */
	public void testShift() {
		new ShiftSelection(2, ShiftSelection.RIGHT).execute();
		assertEquals("\tfirst line\n\t\tsecond line\nlast", _tm.getDocument().get());
		_tm.cursorToLine(2, true);
		// "last" has no leading tab, so shifting it left leaves it unchanged.
		new ShiftSelection(1, ShiftSelection.LEFT).execute();
		assertEquals("last", _tm.getLineText());
		_tm.cursorToLine(1, true);
		ShiftSelection shiftLeft = new ShiftSelection(2, ShiftSelection.LEFT);
		shiftLeft.execute();
		assertEquals("\tfirst line\n\tsecond line\nlast", _tm.getDocument().get());
		// Undo puts back only the one tab that was taken, and "last" gets none.
		shiftLeft.undo();
		assertEquals("\tfirst line\n\t\tsecond line\nlast", _tm.getDocument().get());
		_tm.cursorToLine(2, true);
		new ShiftSelection(1, ShiftSelection.RIGHT).execute();
		_tm.cursorToLineEnd();
		new ShiftSelection(1, ShiftSelection.LEFT).execute();
		// After "\tlast" is shifted back from its end, the caret sits on the first non-blank,
		// where "last" starts.
		assertEquals(_tm.getDocument().get().indexOf("last"), _tm.getCaretPosition());
	}

	/**
	 * J: the next line's delimiter and leading blanks become one space; on the last line nothing
	 * changes.
	 */
	public void testLineJoin() {
		new LineJoin().execute();
		assertEquals("first line second line", _tm.getLineText());
		assertEquals(10, _tm.getCaretPosition());
		_tm.cursorToLine(1, true);
		new LineJoin().execute();
		assertEquals("first line second line\nlast", _tm.getDocument().get());
	}

	/**
	 * v and a motion select from the anchor to the caret; d deletes just that, and s is left to
	 * the branch that changes the selection.
	 */
	public void testVisualSelection() throws Exception {
		_tm.activateVisualMode();
		_tm.cursorRight(3);
		assertEquals(3, _tm.getCaretPosition());
		// Reflection reaches the private preprocessInsertModeCommand, and its false answer for "s"
		// shows that it is not handled there.
		Method insertCommand = CommandBuffer.class.getDeclaredMethod("preprocessInsertModeCommand",
				String.class, int.class);
		insertCommand.setAccessible(true);
		assertEquals(Boolean.FALSE, insertCommand.invoke(new CommandBuffer(null), "s", 1));
		// true means the delete form; the visual selection covers "fir", offsets 0 to 3.
		new DeleteSelection(true).execute();
		_tm.deactivateVisualMode();
		assertEquals("st line", _tm.getLineText());
	}

	/**
	 * m and ': back to the marked place; an unset mark leaves the caret.
	 */
	public void testBookMark() {
		_tm.cursorToLine(1, true);
		_tm.cursorRight(3);
		// Mark a holds offset 14, where "cond" starts; marks live in a static map and so stay set
		// in later tests.
		BookMark.add("a");
		_tm.cursorToLine(2, true);
		BookMark.goTo("a");
		assertEquals(_documentContent.indexOf("cond"), _tm.getCaretPosition());
		// z was never set, so the caret stays at 14.
		BookMark.goTo("z");
		assertEquals(_documentContent.indexOf("cond"), _tm.getCaretPosition());
	}
}
