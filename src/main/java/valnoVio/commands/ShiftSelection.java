package valnoVio.commands;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;

import valnoVio.TextModificator;

public class ShiftSelection extends Command {
	
	/**
	 * Field initializers run before the constructor body, so the selection is captured when the
	 * command is created, not when it executes.
	 */
	private TextModificator _tm = TextModificator.getInstance();
	private IDocument _doc = _tm.getDocument();
	
	private ITextSelection _selection = _tm.getSelection();
	private int _startLinePos = _selection.getStartLine();
	
	private int _endLinePos = _selection.getEndLine(); //will be corrected in constructor
	
	private int _counter;
	private int _direction;
	
	// The tabs the last left shift took from each line, which a right shift that undoes it puts back.
	private int[] _removedTabs;
	
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	
	public ShiftSelection(final int counter, final int direction) {
		
		/*
		 * Depending if the selection is multiline or not,
		 * command will perform different actions:
		 */
		_endLinePos = Math.max(_startLinePos, _endLinePos);
		
		//for "single-line" selection, do 1 shift, add (multi-shift) -1 for moving lines
		if (_selection.getLength() == 0) {
			// Single-line case: each line moves one tab, over counter lines from the start line;
			// for example, line 3 with counter 4 shifts lines 3 to 6, clamped to the last document
			// line.
			_counter = 1;
			_endLinePos += (counter -1);
			_endLinePos = Math.min(_doc.getNumberOfLines() -1, _endLinePos);
		}
		//for multiline selection, do several shifts on each selected line:
		else {
			// Multi-line case: every selected line is shifted counter times.
			_counter = counter;
		}
		
		_direction = direction;
	}
	
	public void execute() {
		try {		

				StringBuffer shiftedBuffer = new StringBuffer();
				if (_direction == LEFT) _removedTabs = new int[_endLinePos - _startLinePos + 1];
				for (int i = _startLinePos; i <= _endLinePos; i++) {
					shiftLine(i, _direction == RIGHT && _removedTabs != null ? _removedTabs[i - _startLinePos] : _counter, _direction, shiftedBuffer);
				}
				
				IRegion startLine = _doc.getLineInformation(_startLinePos);
				IRegion endLine = _doc.getLineInformation(_endLinePos);
				int startPos  = startLine.getOffset();
				// The range runs to the end of the last line plus its delimiter, because shiftLine
				// rebuilds the delimiters too; the last document line has none, so null is
				// skipped.
				int selectionLength = endLine.getOffset() + endLine.getLength() - startPos;
				String endLineDelimiter = _doc.getLineDelimiter(_endLinePos);
				if (endLineDelimiter != null) {
					selectionLength += endLineDelimiter.length();
				}
				// One replace call makes the whole shift a single document change.
				_doc.replace(startPos, selectionLength, shiftedBuffer.toString());
				int newPos = startPos;
				newPos += _tm.getFirstVisibleCharacter(_doc.get(newPos, _doc.getLineInformation(_startLinePos).getLength()));
				// The caret goes to the first non-whitespace character of the first shifted line.
				_tm.setCaretPosition(newPos); // first visible character = first non-white-space (\t)
		}		
		catch (BadLocationException e) {e.printStackTrace();}
	}

	private void shiftLine(int linePos, int counter, int direction, StringBuffer shiftedBuffer) {
		try {
			IRegion line = _doc.getLineInformation(linePos);
			StringBuffer text = new StringBuffer(_doc.get(line.getOffset(), line.getLength()));
			for (int i = 0;i < counter;i++) {
				if (direction == LEFT) {
					// Only leading tabs are removed; shifting stops at the first non-tab
					// character, so spaces are never removed.
					if (text.length() > 0 && text.charAt(0) == '\t') {
						text.deleteCharAt(0);
					}
					else {
						break;
					}				
				}
				else { //right
					text.insert(0, '\t');
				}
			}
			if (direction == LEFT) _removedTabs[linePos - _startLinePos] = line.getLength() - text.length();
			shiftedBuffer.append(text);
			String lineDelimiter = _doc.getLineDelimiter(linePos);
			if (lineDelimiter != null) {
				shiftedBuffer.append(lineDelimiter);
			}
		} catch (BadLocationException e) {e.printStackTrace();}
	}
	
	public boolean saveUndo() {
		return true;
	}
	
	public void undo() {
		// Undo runs execute in the opposite direction, then restores the direction so a redo
		// shifts the original way again. Undoing a left shift puts back only the tabs it took.
		invertDirection();
		execute();
		invertDirection();
	}
	
	private int invertDirection() {
		return _direction = (_direction == LEFT ? RIGHT : LEFT);
	}
}
