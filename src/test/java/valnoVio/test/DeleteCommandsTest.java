package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.TextModificator;
import valnoVio.commands.Command;
import valnoVio.commands.delete.DeleteWordForward;
import valnoVio.commands.motion.GoToFirstLine;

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
	public void testDeleteWordForward() {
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
		
	}

}
