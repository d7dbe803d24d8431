package valnoVio;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * TextModificator handles modifications of the text editor (eclipse
 * TextEditor). All operations that change or move the cursor or change the
 * selection should be done using this class. Also reasonably generic queries
 * about the editors content are provided.
 * 
 * The class keeps two selections: Internal selection The selection used by vi
 * in normal mode, that is usually a one character wide selection. Visual
 * selection The selection used when in visual mode. (These can easily be more
 * than one character wide.)
 * 
 * The selections are always mapped onto text offsets (NOT document offsets). In
 * internal mode, vi works with 1 char wide selections. The class should handle
 * selections with length 0 too. Generally vi handles the last delimiter in a
 * document a bit different to edit and eclipse. Document (or eclipse) sees the
 * the document as <line>\r\n<line>\r\n.... (including the last line) vi sees
 * the document as <line>\r\n<line>... (so the cursor can only be on the last
 * line when there is no line ending there, the last cursor position is the
 * beginning of the last line) This has to be kept in mind when mapping vi
 * operations onto edit actions.
 * 
 * The class does not handle filenames or referencing of other files by itself.
 * Commands like <ctrl-^> must be handles elsewhere and may involve the creation
 * of a new TextModificator object.
 */
public class TextModificator {
	// An TextModificator instance will always be present in the currently
	// focused TextEditor. All vi commands can access it via this variable.
	private static TextModificator _currTextModificator;

	private ITextEditor _textEditor;

	private ITextViewer _textViewer;

	private IDocument _document;

	// Yank Buffer
	private YankBuffer _yankBuffer;

	// Selection created in visual mode.
	private ITextSelection _visualSelection;

	// Selection used by vi internally.
	private ITextSelection _internalSelection;

	// Should the last delimiter be deleted? This is used when doing a delete
	// line.
	private boolean _deleteLastDelimiter;

	// For seaching in line
	private char _lastSearchCh;
	private boolean _doesSearchChBackward, _isSearchChInclusive;

	// Are we in visual mode?
	private boolean _isInVisualMode;

	// Anchor for visual mode
	private int _visualAnchor;

	/**
	 * The document and both selections stay unset here. setDocument and a selection must be set
	 * before any cursor or line query.
	 */
	public TextModificator(ITextEditor textEditor, ITextViewer textViewer) {
		_textEditor = textEditor;
		_textViewer = textViewer;
		_yankBuffer = new YankBuffer("<default>");
	}

	public static void activateInstance(TextModificator textModificator) {
		_currTextModificator = textModificator;
	}

	public static TextModificator getInstance() {
		return _currTextModificator;
	}

	/**
	 * Activates an instance with no editor or viewer, with its caret at offset 0 of doc. pageUp,
	 * pageDown, scrollUp and scrollDown read the viewer, which this instance lacks.
	 */
	public static void setEmptyInstance(IDocument doc) {
		activateInstance(new TextModificator(null, null));
		_currTextModificator.setDocument(doc);
		_currTextModificator.setSelection(new TextSelection(doc, 0, 0));
	}

	public ITextEditor getTextEditor() {
		return _textEditor;
	}

	public ITextSelection getSelection() {
		if(_isInVisualMode)
			return _visualSelection;
		else
			return _internalSelection;
	}

	public IDocument getDocument() {
		return _document;
	}

	public YankBuffer getYankBuffer() {
		return _yankBuffer;
	}

	/**
	 * Returns information about the line in which the cusor lies.
	 * 
	 * @return Information about the line.
	 */
	public IRegion getLine() {
		// Returns null if the caret offset lies outside the document.
		try {
			return _document.getLineInformation(getLinePos());
		} catch (BadLocationException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Gets the line number the document's caret lies in.
	 * 
	 * @return the line number the caret lies in.
	 */
	public int getLinePos() {
		// Returns -1 if the caret offset lies outside the document.
		try {
			return _document.getLineOfOffset(getCaretPosition());
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Gets the delimiter of the first line.
	 * 
	 * @return The delimiter.
	 */
	public String getDelimiter() {
		String delim;
		
		// Falls back to the document's first legal delimiter when line 0 has none, e.g. in a
		// single-line document.
		try {
			delim = _document.getLineDelimiter(0);
		} catch (BadLocationException e) {
			delim = _document.getLegalLineDelimiters()[0];
		}
		
		if (delim == null) delim = _document.getLegalLineDelimiters()[0];
		
		return delim;
	}
	
	/**
	 * Gets the delimiter of the specified line.
	 * Returns an empty string if there is none or if an error occures while getting the delimiter.
	 * 
	 * @param linePos
	 *           				The number of the line.
	 * @return The delimiter.
	 */
	public String getLineDelimiter(int linePos) {
		String delim;
		
		try {
			delim = _document.getLineDelimiter(linePos);
		} catch (BadLocationException e) {
			return "";
		}
		
		if (delim == null) return "";
		
		return delim;
	}

	/**
	 * Allows to set the selection directly to the given parameter. During
	 * visual mode this should not be used but setVisualSelection instead.
	 * Otherwise the anchor will stay at the wrong place or will have to be set
	 * manually (less safe).
	 *
	 * @param selection
	 *            the new selection to be set
	 */
	public void setSelection(ITextSelection selection) {
		// The visual anchor is not moved here.
		_visualSelection = selection;
		_internalSelection = selection;
	}

	/**
	 * Only this setter pushes the selection to the editor; setInternalSelection changes the vi
	 * state alone.
	 */
	public void setVisualSelection(int start, int length) {
		_visualSelection = new TextSelection(_document, start, length);
		_internalSelection = _visualSelection;

		if (_textEditor != null)
			_textEditor.getSelectionProvider().setSelection(_visualSelection);
	}

	public void setInternalSelection(int start, int length) {
		_internalSelection = new TextSelection(_document, start, length);
	}

	/**
	 * Sets the document the TextModificator works on right now. Note that while
	 * the same document instance might represent the document in one
	 * TextEditor, this might change when saving under a new name or switching
	 * buffers.
	 * 
	 * @param document
	 *            the new document
	 */
	public void setDocument(IDocument document) {
		_document = document;
	}

	/**
	 * Sets the cursor position (offset).
	 * Also sets the internal selection or visual selection depending on the Visual Mode
	 * 
	 * @param pos
	 *            The new position.
	 * @throws BadLocationException
	 *             if the position is no valid document position.
	 */
	public void setCaretPosition(int pos) throws BadLocationException {
		// In visual mode a caret move extends the selection from the anchor instead of collapsing
		// it.
		if (_isInVisualMode) {
			refreshVisualSelection(pos);
		} else {
			// Normal mode keeps a zero-length selection at the caret and scrolls the widget to it.
			setInternalSelection(pos, 0);
			if (_textViewer != null) {
				_textViewer.getTextWidget().setCaretOffset(pos);
				_textViewer.getTextWidget().showSelection();
			}
		}
	}

	public int getCaretPosition() {
		// In visual mode the caret is the end away from the anchor. With anchor 10, selection (10,
		// 5) gives 15 and selection (7, 3) gives 7.
		if(_isInVisualMode && _visualAnchor == getSelection().getOffset())
			return _visualAnchor + getSelection().getLength();
		else
			return getSelection().getOffset();
	}

	/**
	 * Gets the cursor position in the current line.
	 * 
	 * @return The position of the cursor in the current line.
	 * @throws BadLocationException
	 *             if the position is no valid document position.
	 */
	private int getCursorInLinePosition() throws BadLocationException {
		return getCaretPosition() - getLine().getOffset();
	}

	/**
	 * Searches the previous white space in an line starting from the given start index.
	 * @param text
	 * 			The text in which the search will be done.
	 * @param startIndex
	 * 			The index to start the search from.
	 * @return The index of the previous white space.
	 */
	private int getPreviousWhiteSpace(String text, int startIndex) {
		// Only the space character counts, not tabs. Returns 0 when no space lies before
		// startIndex.
		int index = text.lastIndexOf(" ", startIndex - 1);
		
		if (index == -1)
			index = 0;
		
		return index;
	}
	
	/**
	 * Searches the next white space in an line starting from the given start index.
	 * @param text
	 * 			The text in which the search will be done.
	 * @param startIndex
	 * 			The index to start the search from.
	 * @return The index of the next white space.
	 */
	private int getNextWhiteSpace(String text, int startIndex) {
		// Only the space character counts, and the search begins at startIndex + 1. Returns
		// text.length() - 1 when no space follows.
		int index = text.indexOf(" ", startIndex + 1);
		
		if (index == -1)
			index = text.length() - 1;
		
		return index;
		
	}
	
	/**
	 * Searches the index of next non blank character in the given text, starting from the given index.
	 * 
	 * @param text
	 *            The text in which the search is done.
	 * @param from
	 *            Index of the starting point of the search range.
	 */
	public int getNextNonBlankCharacter(String text, int from) {
		for (int i = from; i < text.length(); i++) {
			if (!Character.isWhitespace(text.charAt(i))) {
				return i;
			}
		}
		// Returns -1 when only whitespace follows from.
		return -1;
	}
	
	/**
	 * The Concept of a word is a heuristic. The most
	 * words and word endings should be covert by the following list.
	 * If the word is not recognized, simply add it to this list. 
	 */
	private final char[] _wordEndings = {'.', '(', ')', ' ', '\t', '\n', ':', ';', '?', '+', '=', '>', '<', '*', '{', '}', '"', '|', ',', '-', '_', '/', '@' };
	
	/**
	 * Checks if the given character is a word ending character. 
	 * 
	 * @param ch
	 * 			The character to check.
	 * @param withSpace
	 * 			Specifies if the space character should be recognized.
	 * @return True, if the character represents a word ending, otherwise false.
	 */
	private boolean isWordEnding(char ch, boolean withSpace) {
		// With withSpace false, a space is not a word ending.
		if (!withSpace && ch == ' ')
			return false;
		
		for (int i = 0; i < _wordEndings.length; i++) {
			if (_wordEndings[i] == ch)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Searches the end of the word, which starts from the given startIndex.
	 * @param text
	 * 			The text in which the search will be done.
	 * @param startIndex
	 * 			The index to start the search from.
	 * @return
	 * 			The end of the word or text.length() - 1 if no word endings were found.
	 */
	private int getEndOfCurrentWord(String text, int startIndex) {
		// Whitespace right after startIndex is skipped first. Example: in "foo bar.", the result
		// is 2 from index 0 and 6 from index 2.
		int endIndex = text.length();
		int newStartIndex = startIndex;
		int i;
		
		for (i = startIndex + 1; i < endIndex; i++) {
			if (!Character.isWhitespace(text.charAt(i))) break;
		}
		newStartIndex = i;
		
		int index = 0;
		for (i = 0; i < _wordEndings.length; i++) {
			index = text.indexOf(_wordEndings[i], newStartIndex);
			// A match at index 0 is ignored.
			if (index > 0 && index < endIndex)
				endIndex = index;
		}
				
		// The skipped-to character is itself a word ending, so the end is the last character of
		// that run of endings.
		if (newStartIndex == endIndex) {
			// If the word consists only of word ending characters, the end lies on the last of them.
			for (i = startIndex + 2; i < text.length(); i++) {
				if (!isWordEnding(text.charAt(i), false)) 
					break;
				
				endIndex = i;
			}
			return endIndex;
		}
		
		return endIndex - 1;
	}
	
	/**
	 * Returns the next word in text starting at the given position relative to the word beginnings.
	 * 
	 * @param text
	 *            The text to find the word in which is given.
	 * @param startIndex
	 * 			  Start index to search from.
	 */
	public int getNextWord(String text, int startIndex) {
		// From a letter, the result is the next word ending. When that ending is a space, it is
		// the first letter or ending after it: "foo bar" from 0 gives 4, "foo.bar" gives 3. Digits
		// are not treated as word starts.
		int endIndex = text.length();
		int newStartIndex = startIndex;
		
		if (text == null) return 0;
		
		if (text.length() == 0) return 0;
		
		//Skip all start characters which are word endings
		if (isWordEnding(text.charAt(startIndex), false)) {
			// newStartIndex ends on the last ending of the run.
			for (int i = startIndex + 1; i < text.length(); i++) {
				if (!isWordEnding(text.charAt(i), false)) 
					break;
				
				newStartIndex = i;
			}
		}
		
		int index = 0;
		for (int i = 0; i < _wordEndings.length; i++) {
			index = text.indexOf(_wordEndings[i], newStartIndex);
			if (index > 0 && index < endIndex)
				endIndex = index;
		}
		
		//If there are no word endings in the text or the word consists only of a word ending, search for the next word beginning (word ending or letter)
		if (newStartIndex == endIndex) {
			for (int i = newStartIndex + 1; i < text.length(); i++) {
				char c = text.charAt(i);
				if (isWordEnding(c, false) || Character.isLetter(c)) {
					return i;
				}
			}
		}
		
		if (endIndex < text.length()) {
			if (text.charAt(endIndex) == ' ') {
				for (int i = endIndex; i < text.length(); i++) {
					char c = text.charAt(i);
					if (isWordEnding(c, false) || Character.isLetter(c)) {
						return i;
					}
				}
			} else return endIndex;
			
			return endIndex;
		} else {
			//if this is the last word, end of the line is returned
			return endIndex - 1;
		}
	}

	/**
	 * Returns the previous word in text starting at the given position relative to the word beginnings.
	 * 
	 * @param text
	 *            The text to find the word in which is given.
	 * @param startIndex
	 * 			  Start index to search from.
	 */
	public int getPreviousWord(String text, int startIndex) {
		// Walks back to the first i whose next word starts before startIndex, i.e. the position
		// just before a word start; a line delimiter or tab is no word. Returns -1 if there is none.
		for (int i = startIndex - 1; i >= 0; i--) {
			int wordStart = getNextWord(text, i);
			if (wordStart < startIndex && !Character.isWhitespace(text.charAt(wordStart))) {
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Modify the cursor position.
	 * 
	 * @param counter
	 *            Number of positions to move.
	 */
	public int cursorLeft(int counter) {
		try {
			// The caret does not move past the start of its line.
			int start = getLine().getOffset();
			int newPosition = getCaretPosition() - counter;
			if (newPosition < start) newPosition = start;
			setCaretPosition(newPosition);
			return newPosition;
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Modify the cursor position.
	 * 
	 * @param counter
	 *            Number of positions to move.
	 */
	public int cursorRight(int counter) {
		try {
			// The end is the offset of the line's delimiter, since the line length excludes it.
			int end = getLine().getOffset() + getLine().getLength();
			int newPosition = getCaretPosition() + counter;
			if (newPosition > end) newPosition = end;
			setCaretPosition(newPosition);
			return newPosition;
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Modify the cursor position.
	 * 
	 * @param linenr
	 *            Number of the line where cursor must be placed.
	 */
	public int cursorToLine(int linenr, boolean toLineBegin) {
		try {
			// Out-of-range line numbers are clamped to the first or last line.
			linenr = Math.max(0, linenr);
			linenr = Math.min(linenr, _document.getNumberOfLines() - 1);
			
			IRegion line = _document.getLineInformation(linenr);
			
			// vi likes to stay at the start of movement
			if (toLineBegin) {
				setCaretPosition(line.getOffset());
			} else {
				// The column is read from the caret before it moves, then clamped to the target
				// line's length.
				int cursorInLinePos = getCursorInLinePosition();
				
				if (line.getLength() < cursorInLinePos)
					cursorInLinePos = line.getLength();
				
				setCaretPosition(line.getOffset() + cursorInLinePos);
			}
			return getCaretPosition();
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Modify the cursor position.
	 * 
	 * @param cursor
	 *            Number of positions to move.
	 */
	public int cursorWordBack(int cursor) {
		try {
			String text = _document.get();
			int newCursor = getCaretPosition();
			// Each step continues from the position before a word start, and the single increment
			// afterwards moves onto the word. With "foo bar baz" and caret 8, one step yields 3
			// and the caret goes to 4. A result of -1 becomes 0.
			for (int i = 0; i < cursor; i++) {
				newCursor = getPreviousWord(text, newCursor);
			}
			setCaretPosition(++newCursor);
			return newCursor;
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Modify the cursor position.
	 * 
	 * This function relies on the structure of selection which track to the end of the delimiter. On the other hand vi moves the cursor to the start of the delimiter.
	 * 
	 */
	public int cursorToLineEnd() {
		try {
			IRegion line = getLine();

			setCaretPosition(line.getOffset() + line.getLength());
			
			return getCaretPosition();
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}

	}

	public void cursorToLineBegin() {
		cursorToLine(getLinePos(), true);
	}

	public int cursorWordEnd(int counter) {
		try {
			String text = _document.get();
			int newCursor = getCaretPosition();
			for (int i = 0; i < counter; i++)
				newCursor = getEndOfCurrentWord(text, newCursor);
			setCaretPosition(newCursor);
			return newCursor;
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}
	
	public int cursorNextWhiteSpace(int counter) {
		try {
			String text = _document.get();
			int newCursor = getCaretPosition();
			// Example: "foo bar baz" with caret 0 finds the space at 3 and moves to 4. With no
			// further space, the caret lands on the document end.
			for (int i = 0; i < counter; i++)
				newCursor = getNextWhiteSpace(text, newCursor);
			setCaretPosition(newCursor + 1);
			return newCursor + 1;
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}
	public int cursorToLineFirstNonBlank() {
		try {
			IRegion line = _document.getLineInformation(getLinePos());

			// An empty line keeps the caret at its start; a line of blanks only puts it at its end.
			int firstNonBlank = getNextNonBlankCharacter(_document.get(line.getOffset(), line.getLength()), 0);
			if (line.getLength() == 0)
				cursorToLine(getLinePos(), true);
			else
				setCaretPosition(line.getOffset() + (firstNonBlank == -1 ? line.getLength() : firstNonBlank));
			return getCaretPosition();
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
	}

	public void replaceCharacters(String text) {
		try {
			// Repeats the first character up to the selection length, so "x" over three characters
			// gives "xxx". Empty text deletes the selection.
			if(text.length() > 0)
			{
				for(int i=1; i < getSelection().getLength(); i++)
					text += text.charAt(0);
			}
				
			_document.replace(getSelection().getOffset(), getSelection().getLength(), text);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public boolean selectCharacters(int nr) {
		int cursorPos = getCaretPosition();
		IRegion line = getLine();
		int offset = line.getOffset();
		int length = line.getLength();

		String delim = getLineDelimiter(getLinePos());
		// Returns false, selecting nothing, when the caret is at the line end or the document end.
		if((delim != null && cursorPos == offset + length) ||
				cursorPos == _document.getLength())
			return false;

		// Clamped so the selection stops before the line delimiter.
		if(nr + cursorPos > offset + length)
			nr = offset + length - cursorPos;

		setInternalSelection(cursorPos, nr);

		return true;
	}

	public boolean selectCharactersBackwards(int nr) {
		int cursorPos = getCaretPosition();
		IRegion line = getLine();
		int offset = line.getOffset();

		// dont delete chars over line begin
		if(cursorPos == 0 || cursorPos == offset)
			return false;
		// Clamped so the selection starts no earlier than the line start.
		if(cursorPos - nr < offset)
			nr = cursorPos - offset;

		setInternalSelection(cursorPos-nr, nr);
		return true;
	}

	/**
	 * Selects characters up to the next 'ch'.
	 * 
	 * @param counter
	 * 			Number of times the character searched for appears.
	 * @param ch
	 * 			The character searched for.
	 * @param inclusive
	 * 			If the end of the selection is inclusive or not.
	 * @return The selection end
	 */
	public int selectToCharacter(int counter, char ch, boolean inclusive) {
		int pos = getCaretPosition();
		IRegion line = getLine();
		int offset = line.getOffset();
		int endLine = line.getLength();
		String text;
		
		try {
			// Only the rest of the current line is searched.
			text = _document.get(pos, offset + endLine - pos);
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
		
		// The search starts at 1, so the character under the caret never matches. Example: line
		// "a,b,c" with caret 0, ',' and counter 2 matches at 3.
		for (int i = 1; i < text.length(); i++) {
			if (text.charAt(i) == ch) {
				if (--counter == 0) {
					// Inclusive selections also cover the found character.
					if (inclusive) i++;
					
					this.setInternalSelection(pos, i);
					return pos + i;
				}
			}
		}
		
		// The rest of the line has fewer than counter matches.
		return -1;
	}

	/**
	 * Selects characters back to the previous 'ch'.
	 * 
	 * @param counter
	 * 			Number of times the character searched for appears.
	 * @param ch
	 * 			The character searched for.
	 * @param inclusive
	 * 			If the end of the selection is inclusive or not.
	 * @return The selection start
	 */
	public int selectToCharacterBackward(int counter, char ch, boolean inclusive) {
		int pos = getCaretPosition();
		IRegion line = getLine();
		int offset = line.getOffset();
		String text;
		
		try {
			// Text from the line start up to, but not including, the caret.
			text = _document.get(offset, pos - offset);
		} catch (BadLocationException e) {
			e.printStackTrace();
			return -1;
		}
		
		for (int i = text.length() - 1; i >= 0; i--) {
			if (text.charAt(i) == ch) {
				if (--counter == 0) {
					// Non-inclusive moves the start one past the match. On line "a,b,c" with caret
					// 4 and ',', the start is 3 if inclusive and 4 otherwise.
					if (!inclusive) i++;
					
					this.setInternalSelection(pos - (text.length() - i), text.length() - i);
					return (pos - (text.length() - i));
				}
			}
		}
		
		return -1;
	}
	
	/**
	 * Selects words backward from cursor position.
	 * @param words
	 * 			The amount of words to select.
	 */
	public void selectWordsBack(int words) {
		int end = getCaretPosition();
		int start = end;
		
		// The words are found as cursorWordBack finds them.
		String text = _document.get();
		for (int i = 0; i < words; i++) {
			start = getPreviousWord(text, start);
		}
		start++;
		
		setInternalSelection(start, end - start);
	}
	
	/**
	 * Selects from the cursor position up to the next white space.
	 * @param counter
	 * 			The amount of white spaces to select up to.
	 */
	public void selectNextWhiteSpace(int counter) {
		// Example: "foo bar" with caret 0 and counter 1 selects "foo ", space included.
		int start = getCaretPosition();
		int end = start;
		
		String text = _document.get();
		for (int i = 0; i < counter; i++) {
			end = getNextWhiteSpace(text, end);
		}
		
		int length = end - start + 1;
		
		setInternalSelection(start, length);
	}
	
	/**
	 * Removes the delimiter of the current Line.
	 */
	public void removeDelimiter() {
		try {
			// On the last line the delimiter is empty, so nothing is removed; otherwise the next
			// line is joined on.
			String delim = getLineDelimiter(getLinePos());
			
			if (delim != null)
				_document.replace(getLine().getOffset() + getLine().getLength(), delim.length(), "");
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public int getFirstVisibleCharacter(String string) {
		for (int i=0; i < string.length(); i++)
			if (!Character.isWhitespace(string.charAt(i)))
				return i;
		
		// Returns -1 for an empty or all-whitespace string.
		return -1;
	}

	public void searchCharacter(int c, char ch, boolean inclusive) {
		// Remembered for searchToCharacterNext and searchToCharacterNextBackward.
		_lastSearchCh = ch;
		_doesSearchChBackward = false;
		_isSearchChInclusive = inclusive;
		
		cursorToCharacter(c, ch, inclusive);
	}

	public void searchCharacterBackward(int c, char ch, boolean inclusive) {
		_lastSearchCh = ch;
		_doesSearchChBackward = true;
		_isSearchChInclusive = inclusive;
		
		cursorToCharacterBackward(c, ch, inclusive);
	}

	public void searchToCharacterNext(int c) {
		if (_lastSearchCh == 0) return;	//no search was executed yet
		
		if (_doesSearchChBackward) {
			cursorToCharacterBackward(c, _lastSearchCh, _isSearchChInclusive);
		} else {
			cursorToCharacter(c, _lastSearchCh, _isSearchChInclusive);
		}
	}
	
	public void searchToCharacterNextBackward(int c) {
		if (_lastSearchCh == 0) return; //no search was executed yet
		
		// The reverse repeat swaps the recorded direction.
		if (_doesSearchChBackward) {
			cursorToCharacter(c, _lastSearchCh, _isSearchChInclusive);
		} else {
			cursorToCharacterBackward(c, _lastSearchCh, _isSearchChInclusive);
		}
	}

	public void cursorToCharacter(int c, char ch, boolean inclusive) {
		try {
			int pos = selectToCharacter(c, ch, inclusive);
			
			if (pos != -1) {
				// The returned offset is one past the selection's last character. The caret
				// therefore lands on the match for inclusive searches and just before it
				// otherwise.
				setCaretPosition(pos - 1);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public void cursorToCharacterBackward(int c, char ch, boolean inclusive) {
		try {
			int pos = selectToCharacterBackward(c, ch, inclusive);
			
			if (pos != -1) {
				setCaretPosition(pos);
			}
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	public ITextViewer getTextViewer() {
		return _textViewer;
	}
	
	public void pageUp(int counter) {
		// lines counts the rows visible in the viewer. The move is that many rows per count plus
		// one, clamped by cursorToLine, and it needs a viewer.
		int lines = _textViewer.getBottomIndex() - _textViewer.getTopIndex();
		cursorToLine(getLinePos() - lines * counter - 1, true);
	}

	public void pageDown(int counter) {
		int lines = _textViewer.getBottomIndex() - _textViewer.getTopIndex();
		cursorToLine(getLinePos() + lines * counter + 1, true);
	}

	public void scrollUp(int counter) {
		int lines = _textViewer.getBottomIndex() - _textViewer.getTopIndex();
		// Half a page per count.
		lines /= 2;
		cursorToLine(getLinePos() - lines * counter - 1, true);
	}

	public void scrollDown(int counter) {
		int lines = _textViewer.getBottomIndex() - _textViewer.getTopIndex();
		lines /= 2;
		cursorToLine(getLinePos() + lines * counter + 1, true);
	}

	public void activateVisualMode() {
		// The anchor is read before the flag is set, so getCaretPosition still uses the internal
		// selection.
		_visualAnchor = getCaretPosition();
		_isInVisualMode = true;
	}

	public void deactivateVisualMode() {
		_isInVisualMode = false;
	}

	/**
	 * Changes the length of the visual selection to a new selection
	 */
	void refreshVisualSelection(int newPosition) {
		// The selection spans from the smaller of anchor and position, so anchor 10 and position 4
		// give (4, 6).
		setVisualSelection(_visualAnchor < newPosition ? _visualAnchor
				: newPosition, Math.abs(newPosition - _visualAnchor));
	}
	
	public void resetSelection(){
		// Collapses to a zero-length selection at the caret and pushes it to the editor.
		setVisualSelection(getCaretPosition(), 0);
	}
	
	public String getText(int offset, int length) {
		return new TextSelection(_document, offset, length).getText();
	}
	
	public void setDeleteLastDelimiter(boolean deleteLastDelimiter) {
		_deleteLastDelimiter = deleteLastDelimiter;
	}
	
	public boolean getDeleteLastDelimiter() {
		return _deleteLastDelimiter;
	}

	/**
	 * @return Text of the line in which the cursor lies
	 */
	public String getLineText() {
		IRegion line = getLine();
		return getText(line.getOffset(), line.getLength());
	}
}
