/*
 * Regular-expression version of the abstract search. Each call reads the current document text and
 * caret, and compiles the pattern with flags taken from the ignore-case preference. It then picks
 * the match nearest the caret in the requested direction, wrapping around the document, and
 * selects that match in the editor.
 */
package valnoVio.commands.search;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;

import valnoVio.TextModificator;
import valnoVio.ValnoVioPlugin;
import valnoVio.preferences.ViPrefNames;
import valnoVio.preferences.ViPreferenceService;

public class RegExSearch extends Search {

	public RegExSearch() {

	}

	/**
	 * Returns true for any Java version not starting with 1.0 to 1.3; otherwise it optionally
	 * shows an information dialog and returns false.
	 */
	public static boolean isSupported(boolean errorReport) {
		String version=System.getProperty("java.version");
		
		if(!(version.startsWith("1.0") || version.startsWith("1.1")
				|| version.startsWith("1.2") || version.startsWith("1.3"))) 
			return true;
		if(errorReport)
			MessageDialog.openInformation(TextModificator.getInstance().getTextEditor().getSite().getWorkbenchWindow().getShell(), "Upgrade your java installation",
				"Only supported with Java 1.4 or higher!");
		return false;
	}
	
	@Override
	public boolean search(String regex, int direction) throws Exception {
		try {
			if(regex == null)
				throw new Exception("Got an empty string for searching!");

			_tm = TextModificator.getInstance();
			_doc = _tm.getDocument();
			_selection = _tm.getSelection();

			_lastSearch = regex;
			String str = _doc.get();
			int cursorPos = _selection.getOffset();
			
			// NEXT starts one past the caret so the match already under the caret is not found
			// again; at the document's end there is no such place.
			if(direction == NEXT && cursorPos < str.length())
				cursorPos++;
			
			int cursor=-1;
			String foundStr = "";
			
			if(direction == NEW || direction == NEXT) {
				Pattern pat=Pattern.compile(regex, getFlags());
				Matcher matcher=pat.matcher(str);
				
				// find(int) resets the matcher and scans from the caret; if that fails, find()
				// starts again at the document's beginning, so the search wraps to the first
				// match.
				if(matcher.find(cursorPos) || matcher.find()) {
					cursor = matcher.start();
					foundStr = matcher.group();
				}
	
			} else {
				Pattern pat = Pattern.compile(regex, getFlags());
				Matcher matcher=pat.matcher(str);
	
				while(matcher.find()) {
					int newCursor = matcher.start();
					String newFoundStr = matcher.group();
					// Keeps the last match that starts before the caret: with matches at 3, 10 and
					// 20 and the caret at 15, the loop stops at 20 and selects 10.
					if(newCursor >= cursorPos) break;
					
					cursor = newCursor;
					foundStr = newFoundStr;
				}
	
				// No match before the cursor: keep the last of all matches, so the search wraps
				// backwards.
				if(cursor == -1) {
					matcher.reset();
					while(matcher.find()) {
						cursor = matcher.start();
						foundStr = matcher.group();
					}
				}
			}

			if(cursor != -1) {
				_tm.setCaretPosition(cursor);
				_tm.setVisualSelection(cursor, foundStr.length());
			}
			
			// A zero-length match still moves the caret but reports false.
			if(foundStr.length() > 0)
				return true;
			return false;
		} catch(PatternSyntaxException e) {
			e.printStackTrace();
			MessageDialog.openInformation(_tm.getTextEditor().getSite().getWorkbenchWindow().getShell(),
					"Error", "Invalid regular expression: " + e.getMessage());
		} catch(BadLocationException e) {
			e.printStackTrace();
		}

		return false;
	}

	private int getFlags() {
		if(ValnoVioPlugin.getDefault() == null)
			return 0;
		
		boolean ignoreCase=ViPreferenceService.getInstance().getBoolean(ViPrefNames.IGNORECASE);
		// MULTILINE lets ^ and $ match at every line's boundaries; when there is no plugin
		// instance, no flags are used.
		int flags=Pattern.MULTILINE;
		
		if(ignoreCase)
			flags |= Pattern.CASE_INSENSITIVE;
		
		return flags;
	}
}
