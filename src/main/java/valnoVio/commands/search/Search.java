/*
 * Base for editor searches that keeps the last pattern and the shared editor state. searchNext and
 * searchPrevious replay that pattern through the subclass's search(str, direction). Whole-word
 * searches take the word under the caret, found with the word-character helpers, and search for
 * it. searchCurrentWord and its backward twin refresh the document and selection fields before
 * scanning.
 */
package valnoVio.commands.search;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;

public abstract class Search implements ISearch {
	/**
	 * Null makes searchNext and searchPrevious return false without searching.
	 */
	public String _lastSearch = "";
	public IDocument _doc;
	public ITextSelection _selection;
	public TextModificator _tm;

	public static final int NEW = 0;
	public static final int NEXT = 1;
	public static final int PREVIOUS = 2;
	
	public abstract boolean search(String str, int direction) throws Exception;

	public boolean searchNext() throws Exception {
		if(_lastSearch != null)
			return search(_lastSearch, NEXT);
		return false;
	}

	public boolean searchPrevious() throws Exception {
		if(_lastSearch != null)
			return search(_lastSearch, PREVIOUS);
		return false;
	}

	public boolean search(String s) throws Exception {
		_lastSearch = s;
		return search(s, NEW);
	}
	
	public void searchCurrentWord() throws Exception {
		_tm = TextModificator.getInstance();
		_doc = _tm.getDocument();
		_selection = _tm.getSelection();
		
		String curText = _doc.get();
		int cursorPos = _selection.getOffset();
		// Moves forward to the first word character at or after the caret, so a caret on spaces
		// picks the next word.
		cursorPos = skipToken(curText, cursorPos);
		
		// For "foo bar" with the caret at 5, the start is 3+1=4 and the end is 7, giving "bar".
		String word = curText.substring(
				getPreviousDelimiter(curText, cursorPos) + 1,
				getNextDelimiter(curText, cursorPos));
		
		// Word boundaries on both sides keep the word from matching inside longer words.
		search("\\b" + word + "\\b", NEXT);
	}
	
	public void searchCurrentWordBackwards() throws Exception {
		_tm = TextModificator.getInstance();
		_doc = _tm.getDocument();

		String curText = _doc.get();

		_selection = _tm.getSelection();
		int cursorPos = _selection.getOffset();
		cursorPos = skipToken(curText, cursorPos);
		
		int wordStart = getPreviousDelimiter(curText, cursorPos) + 1;
		String word = curText.substring(wordStart,
				getNextDelimiter(curText, cursorPos));
		
		// From the word's start, so that from inside the word it is not its own previous match.
		_tm.setCaretPosition(wordStart);
		search("\\b" + word + "\\b", PREVIOUS);
	}

	/**
	 * Returns the index of the nearest non-word character before pos, or -1 if none is found.
	 */
	public int getPreviousDelimiter(String text, int pos) {
		int result = -1;

		for(int i=pos-1; i >= 0; --i) {
			if(!isWordCharacter(text.charAt(i))) {
				result = i;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the index of the first non-word character after pos, or the text's length if all
	 * the remaining characters are word characters.
	 */
	public int getNextDelimiter(String text, int pos) {
		int result = text.length();
		
		// Scanning starts at pos+1, so the character at pos is not tested.
		for(int i=pos+1; i<text.length(); ++i) {
			if(!isWordCharacter(text.charAt(i))) {
				result = i;
				break;
			}
		}
		
		return result;
	}

	public int skipToken(String text, int pos) {
		int result = pos;
		
		for(int i=pos; i<text.length(); ++i) {
			if(isWordCharacter(text.charAt(i))) {
				result = i;
				break;
			}
		}
		
		return result;
	}

	public int skipTokenBackwards(String text, int pos) {
		int result = pos;
		
		// Scans from pos-1 down to index 1 and returns pos when no word character is found.
		for(int i=pos-1; i > 0; --i) {
			if(isWordCharacter(text.charAt(i))) {
				result = i;
				break;
			}
		}
		
		return result;
	}

	public boolean isWordCharacter(char ch) {
		boolean isPuncChar = false;
		// Connector punctuation, such as underscore, counts as part of a word along with letters
		// and digits.
		if(Character.getType(ch) == Character.CONNECTOR_PUNCTUATION)
			isPuncChar = true;
		
		if(Character.isLetterOrDigit(ch) || isPuncChar)
			return true;
			
		return false;
	}
}
