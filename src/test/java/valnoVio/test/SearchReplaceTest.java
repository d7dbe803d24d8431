/*
 * Checks ReplaceString's whole-document substitutions with and without the g flag. It also checks
 * that malformed commands are refused by an IllegalArgumentException from the constructor.
 */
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
		ReplaceString replaceString = new ReplaceString("%s/first/whatever/g");
		replaceString.execute();
		assertEquals(_documentContent.replaceAll("first", "whatever"), _tm.getDocument().get());

		// without g only the first match of each line
		new ReplaceString("%s/, /;/").execute();
		assertEquals("2. fwhatever;ssecond, tthird, ..., llast", _tm.getDocument().get().split("\r\n")[1]);
	}

	/**
	 * A malformed substitution throws, so that the caller can show the usage.
	 */
	public void testMalformed() {
		// Cases: missing parts, an empty pattern, an unknown flag, an unbalanced group and a
		// missing % range.
		String[] malformed = { "%s/first", "%s//x/g", "%s/a/b/x", "%s/(/x/g", "s/a/b/g" };
		for (int i = 0; i < malformed.length; i++) {
			try {
				new ReplaceString(malformed[i]);
				fail(malformed[i]);
			} catch (IllegalArgumentException e) {
			}
		}
		// Every error is raised in the constructor, so the document stays untouched.
		assertEquals(_documentContent, _tm.getDocument().get());
	}

}
