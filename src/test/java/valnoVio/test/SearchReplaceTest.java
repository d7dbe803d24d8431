package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.TextModificator;
import valnoVio.commands.ReplaceString;

public class SearchReplaceTest extends TestCase {
	private final String _documentContent = "1. first second, third, ..., last" + "\r\n"
		+ "2. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "3. ffirst, ssecond, tthird, ..., llast" + "\r\n"
		+ "4. ffirst, ssecond, tthird, ..., llast";
	
	private TextModificator _tm;

	protected void setUp() throws Exception {
		SharedTestResources.setConfiguredTextModificator(_documentContent);
		_tm = TextModificator.getInstance();

	}
	
	public void testExecute() {
		// In vi substitute syntax, % selects every line of the document and g replaces every match
		// on a line, not just the first.
		ReplaceString replaceString = new ReplaceString("%s/first/whatever/g");
		replaceString.execute();
		
	}

}
