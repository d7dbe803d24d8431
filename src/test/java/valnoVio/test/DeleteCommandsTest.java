package valnoVio.test;

import junit.framework.TestCase;

import java.util.ArrayList;
import java.util.List;

import valnoVio.TextModificator;
import valnoVio.commands.Command;
import valnoVio.commands.DeleteSelection;
import valnoVio.commands.ExtendSelectionToOffset;
import valnoVio.commands.GroupCommand;
import valnoVio.commands.YankSelection;
import valnoVio.commands.delete.DeleteWordForward;
import valnoVio.commands.motion.GoToFirstLine;
import valnoVio.commands.search.RegExSearch;
import valnoVio.commands.search.SearchDelegate;
import valnoVio.commands.select.SelectLines;

public class DeleteCommandsTest extends TestCase {
	private final String _documentContent = "1. first second, third, ..., last" + "\r\n"
		+ "2. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "3. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "4. ffirst, ssecond, tthird, ..., llast";
	
	private TextModificator _tm;
	
	public DeleteCommandsTest(String name) {
		super(name);
	}
	
	protected void setUp() throws Exception {
		// The TextModificator is a shared instance, so each test reloads the document to start
		// from the same content and cursor.
		SharedTestResources.setConfiguredTextModificator(_documentContent);
		_tm = TextModificator.getInstance();
	}
	
	/**
	 * Tests if DeleteWordForward command works correctly. Executes simple and complex command, then checks text editor contents.
	 */
	public void testDeleteWordForward() throws Exception {
		Command fileFirst = new GoToFirstLine();
		fileFirst.execute();
		Command delete1w = new DeleteWordForward(1);
		delete1w.execute();
		
		// "1" counts as one word, so deleting a single word leaves the period.
		assertEquals(". first second, third, ..., last", _tm.getLineText());
		
		// undo
		delete1w.undo();
		
		Command delete3w = new DeleteWordForward(3);
		delete3w.execute();
		// After undo the cursor is back at the line start; the three words are "1", "." and
		// "first", with its trailing space.
		assertEquals("second, third, ..., last", _tm.getLineText());
		
		// undo
		delete3w.undo();
		assertEquals("1. first second, third, ..., last", _tm.getLineText());
		
		// the document's last word goes whole
		_tm.setCaretPosition(_documentContent.lastIndexOf("llast"));
		new DeleteWordForward(1).execute();
		assertEquals("4. ffirst, ssecond, tthird, ..., ", _tm.getLineText());

		// the line break after the document's last word stays
		SharedTestResources.setConfiguredTextModificator("third\nlast\n");
		_tm = TextModificator.getInstance();
		_tm.setCaretPosition(6);
		new DeleteWordForward(1).execute();
		assertEquals("third\n\n", _tm.getDocument().get());

		// a word ending that the command starts on goes, even as the document's last character
		SharedTestResources.setConfiguredTextModificator("a {\n}");
		_tm = TextModificator.getInstance();
		_tm.setCaretPosition(4);
		new DeleteWordForward(1).execute();
		assertEquals("a {\n", _tm.getDocument().get());
	}

	/**
	 * db deletes the word before the caret.
	 */
	public void testDeleteWordBackward() throws Exception {
		_tm.setCaretPosition(_documentContent.indexOf("second"));
		_tm.selectWordsBack(1);
		new DeleteSelection(true).execute();
		assertEquals("1. second, third, ..., last", _tm.getLineText());
	}

	/**
	 * x, as CommandBuffer runs it: the characters are yanked, then deleted; at the line end
	 * nothing is selected.
	 */
	public void testDeleteCharacters() {
		assertTrue(_tm.selectCharacters(2));
		new YankSelection().execute();
		new DeleteSelection(true).execute();
		assertEquals("first second, third, ..., last", _tm.getLineText().substring(1));
		assertEquals("1.", _tm.getYankBuffer().getBuffer("<default>").getText());
		_tm.cursorToLineEnd();
		assertFalse(_tm.selectCharacters(1));
	}

	/**
	 * dd: whole lines go with their delimiter; the last line, which has none, takes the one
	 * before it, and is yanked as a line all the same.
	 */
	public void testDeleteLines() {
		new SelectLines(2, 1, true).execute();
		new YankSelection().execute();
		new DeleteSelection(true).execute();
		assertEquals(2, _tm.getDocument().getNumberOfLines());
		assertEquals(_documentContent.substring(_documentContent.indexOf("3.")), _tm.getDocument().get());

		_tm.cursorToLine(1, true);
		new SelectLines(1, 1, true).execute();
		new YankSelection().execute();
		new DeleteSelection(true).execute();
		assertEquals("3. ffirst, ssecond, tthird, ..., llast", _tm.getDocument().get());
		assertEquals("4. ffirst, ssecond, tthird, ..., llast\r\n", _tm.getYankBuffer().getBuffer("<default>").getText());
		assertEquals(0, _tm.getCaretPosition());
	}

	/**
	 * d/pattern ENTER deletes from the caret up to the match.
	 */
	public void testDeleteToSearchMatch() throws Exception {
		List commands = new ArrayList();
		commands.add(new ExtendSelectionToOffset(_tm.getCaretPosition()));
		commands.add(new YankSelection());
		commands.add(new DeleteSelection(true));
		SearchDelegate delegate = new SearchDelegate(new RegExSearch(), new GroupCommand(commands));
		delegate.search("/sec");
		assertEquals(_documentContent, _tm.getDocument().get());
		delegate.search("/sec\r");
		assertEquals("second, third, ..., last", _tm.getLineText());
		assertEquals("1. first ", _tm.getYankBuffer().getBuffer("<default>").getText());
	}

}
