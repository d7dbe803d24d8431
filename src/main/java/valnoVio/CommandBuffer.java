/*
 * Collects typed keys into a command string and, on each eval, parses the whole string with
 * CommandParser into a count, an operation and a modifier. It then tries one handler after another
 * in a fixed order: a pending search, colon commands and their history, motions, insert-mode
 * commands, visual mode, commands on the current selection, yank, delete, repeat, and single-key
 * edits. Before any handler runs, eval loads the editor's current document and selection into the
 * shared TextModificator. A command that completes clears the buffer, and one that is still
 * incomplete leaves it to gather more keys. Repeatable commands save their raw string so that "."
 * can feed it back through eval.
 */
package valnoVio;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.IUndoManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.texteditor.ITextEditor;

import valnoVio.commands.BookMark;
import valnoVio.commands.ChangeCaseSelection;
import valnoVio.commands.Command;
import valnoVio.commands.DeleteSelection;
import valnoVio.commands.ExtendSelectionToOffset;
import valnoVio.commands.GroupCommand;
import valnoVio.commands.InsertStringAbove;
import valnoVio.commands.InsertStringBelow;
import valnoVio.commands.LineJoin;
import valnoVio.commands.MatchBrace;
import valnoVio.commands.PasteAbove;
import valnoVio.commands.PasteBelow;
import valnoVio.commands.ReplaceString;
import valnoVio.commands.ShiftSelection;
import valnoVio.commands.SwitchToInsertModeCommand;
import valnoVio.commands.YankSelection;
import valnoVio.commands.delete.DeleteCommandFactory;
import valnoVio.commands.motion.MotionCommandFactory;
import valnoVio.commands.search.ISearch;
import valnoVio.commands.search.RegExSearch;
import valnoVio.commands.search.SearchDelegate;
import valnoVio.commands.search.SimpleSearch;
import valnoVio.commands.select.SelectLines;
import valnoVio.commands.select.SelectToLineBegin;
import valnoVio.commands.select.SelectToLineBeginNonBlank;
import valnoVio.commands.select.SelectToLineEnd;
import valnoVio.commands.select.SelectionCommandFactory;
import valnoVio.preferences.ViPreferenceService;

/**
 * Represents the "command buffer", which is a virtual (invisible) buffer which
 * contains characters editing commands that are interpreted as a whole if a
 * valid command is built or is unmodified if the command is not complete.
 */
public class CommandBuffer {

    /**
     * Keys typed so far. eval re-parses the whole string each time, and clear resets it to "".
     */
    private String _cmdString;

    /**
     * Raw string of the last repeatable command, replayed by ".". It stays null until the first
     * such command runs, and it is set to "" after a selection command so that a later "." only
     * clears.
     */
    private String _prevCmdString;

    /**
     * Shared TextModificator instance. eval refreshes its document and selection before
     * dispatching, and the cursor, selection and replace calls in this class go through it.
     */
    private TextModificator _tm;

    /**
     * Used to switch between insert and visual mode, and handed to SwitchToInsertModeCommand for
     * "c/" deletes.
     */
    private ViLayer _viLayer;

    /**
     * Chosen once, when the buffer is built. It serves n, N, * and # directly and backs every
     * SearchDelegate created here.
     */
    private ISearch _search;

    /**
     * Non-null while a "/" search, or a "d/" or "c/" delete, waits for its search text. While it
     * is set, eval passes every operation to it instead of the normal handlers.
     */
    private SearchDelegate _searchDelegate;

    /**
     * Stays null until setUndoManager is called. "u", "<REDO>" and the compound-change methods
     * depend on it being set first.
     */
    private IUndoManager _undoManager;

    /**
     * Holds colon commands, each stored with a leading ':'. It is stepped through with <CU> and
     * <CD> while a colon command is being typed.
     */
    private CommandHistory _extendedCommandHistory;

    private CommandHistory _searchCommandHistory;

    /**
     * Constructs a new command buffer
     */
    public CommandBuffer(ViLayer viLayer) {
        // getInstance returns a shared TextModificator, so the state loaded into it by eval is
        // visible to the commands created here.
        _tm = TextModificator.getInstance();
        _viLayer = viLayer;
        // Starts empty so that append, length checks and parsing work before the first key
        // arrives.
        _cmdString = new String();
        _extendedCommandHistory = new CommandHistory();
        _searchCommandHistory = new CommandHistory();
        // A regular-expression search is used when RegExSearch reports support; otherwise the
        // buffer falls back to SimpleSearch.
        if (RegExSearch.isSupported(true)) {
            _search = new RegExSearch();
        } else {
            _search = new SimpleSearch();
        }
    }

    /**
     * @return String the last repeatable command
     */
    public String getPreviousCommand() {
        // Returns null if no repeatable command has run yet.
        return _prevCmdString;
    }

    /**
     * Retrieves the contents of this command buffer
     * 
     * @return String the full command so far, or "Empty" if nothing has
     *         been entered
     */
    public String getCommand() {
        // Returns a placeholder for display instead of the empty string.
        if (_cmdString.equals("")) {
            return "Empty";
        }
        return _cmdString;
    }

    /**
     * Appends a command character to the command buffer
     * 
     * @param command
     *            the character to append
     */
    public void append(char command) {
        // Only appends; interpreting the keys is left to eval.
        _cmdString += command;
    }

    /**
     * Appends a command string to the command buffer
     * 
     * @param command
     *            the string to append
     * 
     */
    public void append(String command) {
        _cmdString += command;
    }

    /**
     * Removes the last character of a search or colon command; otherwise the
     * buffer becomes a cursor-left motion.
     */
    public void backspace() {
        // Only "/" and ":" commands are edited in place; for example ":wq" becomes ":w", and ":"
        // alone becomes "". Any other buffer, including an empty one, is replaced by "h".
        if (_cmdString.length() > 0
                && (_cmdString.startsWith("/") || _cmdString.startsWith(":"))) {
            _cmdString = _cmdString.substring(0, _cmdString.length() - 1);
        } else {
            _cmdString = "h";
        }
    }

    /**
     * Clears the command buffer
     * 
     */
    public void clear() {
        // Clearing also drops any pending search delegate, which ends the search.
        _cmdString = "";
        _searchDelegate = null;
    }

    /**
     * Evaluates the command buffer
     */
    public void eval() {
        try {
            // A string that fails to parse is discarded completely, not trimmed back to its valid
            // part.
            CommandParser commandParser = new CommandParser();
            if (!commandParser.parse(_cmdString)) {
                clear();
                return;
            }

            boolean useCounter = commandParser._useCounter;
            int counter = commandParser._counter;
            String operation = commandParser._operation;
            String modifier = commandParser._modifier;

            // Reading the document and selection from the editor on every eval means caret moves
            // made outside this buffer between keys are taken into account.
            IDocument document = _tm.getTextEditor().getDocumentProvider()
                    .getDocument(_tm.getTextEditor().getEditorInput());
            _tm.setDocument(document);
            ITextSelection selection = (ITextSelection) _tm.getTextEditor()
                    .getSelectionProvider().getSelection();
            _tm.setSelection(selection);
            // If the parse produced no operation, eval returns without clearing, so the keys typed
            // so far stay in the buffer.
            if (operation.length() == 0) return;

            // Checked first, so while a search is pending, keys such as "u" or "d" go into the
            // search text instead of being executed.
            if (_searchDelegate != null) {
                // The delegate's command may clear the buffer, and with it _searchDelegate.
                SearchDelegate searchDelegate = _searchDelegate;
                searchDelegate.search(operation);
                // The buffer is cleared only when the delegate reports that the search finished;
                // until then the typed search text keeps accumulating.
                if (searchDelegate.searchFinished()) clear();
            } else if (operation.equals("ZZ")) {
                // "ZZ" goes through evalColonCommand as "wq!", which saves and then closes the
                // editor.
                evalColonCommand("wq!");
            } else if (isColonCommandComplete(operation)) {
                // The substring drops the leading ':' and exactly one trailing character. That
                // matches ENTER only while ENTER_STRING is a single character; for example ":w"
                // plus ENTER gives "w".
                evalColonCommand(operation.substring(1, operation.length() - 1));
            } else if (operation.startsWith(":") && operation.endsWith("<CU>")) {
                // The buffer is replaced by the recalled entry, for example ":w", and is not run.
                // The user can keep editing it or press ENTER.
                clear();
                append(_extendedCommandHistory.up());
            } else if (operation.startsWith(":") && operation.endsWith("<CD>")) {
                clear();
                append(_extendedCommandHistory.down());
            } else if (evalMotionCommand(operation, counter, useCounter)) {
                return;
            } else if (preprocessInsertModeCommand(operation, counter)) {
                _viLayer.switchToInsertMode();
            } else if (operation.equals("v")) {
                _viLayer.switchVisualMode();
            } else if (evalSelectionCommands(operation, counter)) {
                return;
            } else if (operation.startsWith("y") || operation.startsWith("Y")) {
                evalYankCommand(operation, modifier, counter);
            } else if (isDeleteCommand(operation)) {
                evalDeleteCommand(operation, modifier, counter);
            } else if (operation.equals(".")) {
                // Replays by putting the saved string back into the buffer and calling eval again,
                // so its count is parsed again as well; for example "3x" deletes three more
                // characters. This branch does not store "." itself.
                if (_prevCmdString != null && _prevCmdString.length() != 0) {
                    _cmdString = _prevCmdString;
                    eval();
                } else {
                    clear();
                }
            } else if (operation.equals("/")) {
                // The "/" stays in the buffer, so later keys extend it and backspace can edit the
                // search text.
                _searchDelegate = new SearchDelegate(_search);
            } else if (operation.equals("P")) {
                // Saved before the buffer is cleared, so "." repeats the paste with the same
                // count.
                _prevCmdString = _cmdString;
                // The same PasteAbove instance runs counter times, so "3P" pastes three times.
                evalMultiple(new PasteAbove(), counter);
                clear();
            } else if (operation.equals("p")) {
                _prevCmdString = _cmdString;
                evalMultiple(new PasteBelow(), counter);
                clear();
            } else if (operation.equals("x")) {
                // The buffer is cleared before the edit. The characters are yanked before they are
                // deleted, and when selectCharacters returns false nothing is yanked or deleted.
                _prevCmdString = _cmdString;
                clear();
                if (_tm.selectCharacters(counter)) {
                    YankSelection yankSelection = new YankSelection();
                    yankSelection.execute();
                    DeleteSelection deleteSelection = new DeleteSelection(true);
                    deleteSelection.execute();
                }
            } else if (operation.equals("X")) {
                _prevCmdString = _cmdString;
                clear();
                // Mirrors "x" but selects counter characters backwards from the caret.
                if (_tm.selectCharactersBackwards(counter)) {
                    YankSelection yankSelection = new YankSelection();
                    yankSelection.execute();
                    DeleteSelection deleteSelection = new DeleteSelection(true);
                    deleteSelection.execute();
                }
            } else if (operation.startsWith("r") && operation.length() > 1) {
                // Needs at least one character after "r". The modifier supplies the replacement
                // text for the counter characters selected first, as in "3rx"; the result of
                // selectCharacters is not checked here.
                _prevCmdString = _cmdString;
                _tm.selectCharacters(counter);
                _tm.replaceCharacters(modifier);
                clear();
            } else if (operation.equals("~")) {
                _prevCmdString = _cmdString;
                // Changes the case of the counter characters selected from the caret.
                _tm.selectCharacters(counter);
                ChangeCaseSelection command = new ChangeCaseSelection();
                command.execute();
                clear();
            } else if (operation.equals("<<")) {
                _prevCmdString = _cmdString;
                // The double-key forms shift with the count. The single-key "<" and ">" are
                // handled in evalSelectionCommands and only when text is selected.
                ShiftSelection shiftSelection = new ShiftSelection(counter, ShiftSelection.LEFT);
                shiftSelection.execute();
                clear();
            } else if (operation.equals(">>")) {
                _prevCmdString = _cmdString;
                ShiftSelection shiftSelection = new ShiftSelection(counter, ShiftSelection.RIGHT);
                shiftSelection.execute();
                clear();
            } else if (operation.equals("J")) {
                // The count is not used for "J".
                _prevCmdString = _cmdString;
                Command lineJoin = new LineJoin();
                lineJoin.execute();
                clear();
            } else if (operation.startsWith("m") && modifier.length() == 1) {
                // Bookmarks are not saved in _prevCmdString, so "." does not repeat them. The same
                // holds for the jump, undo and redo below.
                BookMark.add(modifier);
                clear();
            } else if (operation.startsWith("'") && modifier.length() == 1) {
                BookMark.goTo(modifier);
                clear();
            } else if (operation.equals("u")) {
                // Uses the undo manager given to setUndoManager.
                _undoManager.undo();
                clear();
            } else if (operation.equals("<REDO>")) {
                _undoManager.redo();
                clear();
            } else if (operation.charAt(operation.length() - 1) == SWT.ESC) {
                clear();
            } else if (operation.endsWith(ViVerifyKeyListener.ENTER_STRING)) {
                // A stray ENTER that matched nothing above clears the buffer. Any operation that
                // matches no branch stays in the buffer for more keys.
                clear();
            }
        } catch (Exception e) {
            // Exceptions are only printed; this handler does not clear the buffer.
            e.printStackTrace();
        }
    }

    private boolean isColonCommand(String operation) {
        // True for any colon command, whether or not it is complete.
        return operation.startsWith(":");
    }

    /**
     * A colon command is complete once it ends with ENTER
     */
    private boolean isColonCommandComplete(String operation) {
        // A colon command is complete once it starts with ':' and ends with ENTER, for example
        // ":42" followed by ENTER.
        if (operation.startsWith(":")
                && operation.endsWith(ViVerifyKeyListener.ENTER_STRING)) {
            return true;
        }

        return false;
    }

    /**
     * Executes the command counter times
     */
    private void evalMultiple(Command command, int counter) {
        // The same Command instance is executed counter times; a counter of zero or less runs it
        // not at all.
        for (int i = 0; i < counter; i++) {
            command.execute();
        }
    }

    /**
     * @param operation
     * @return boolean true for d, D, c, S and C commands
     */
    private boolean isDeleteCommand(String operation) {
        // Only the first character is checked, so "dw", "cc", "D", "S" and "C" all go to
        // evalDeleteCommand.
        if (!operation.startsWith("d") && !operation.startsWith("D")
                && !operation.startsWith("c") && !operation.startsWith("S")
                && !operation.startsWith("C")) {
            return false;
        } else
            return true;
    }

    /**
     * i.e. i, a, I, A, s, o, O
     */
    private boolean preprocessInsertModeCommand(String operation, int counter) {
        // Performs the cursor move or edit that precedes insertion and reports whether the
        // operation was an insert command. The caller then switches to insert mode. For "a", the
        // cursor moves one right so typing starts after the caret character. For "s", counter
        // characters are deleted and no YankSelection runs; with text selected, "s" is left to
        // evalSelectionCommands, which changes the selection.
        boolean isInsertCommand = true;

        // Plain "i" needs no preparation, but it still counts as an insert command.
        if (operation.equals("i")) {
        } else if (operation.equals("a")) {
            _tm.cursorRight(1);
        } else if (operation.equals("I")) {
            _tm.cursorToLineFirstNonBlank();
        } else if (operation.equals("A")) {
            _tm.cursorToLineEnd();
        } else if (operation.equals("s") && _tm.getSelection().getLength() == 0) {
            _tm.selectCharacters(counter);
            DeleteSelection deleteSelection = new DeleteSelection(false);
            deleteSelection.execute();
        } else if (operation.equals("o")) {
            // "o" and "O" execute InsertStringBelow or InsertStringAbove with an empty string
            // before insert mode begins.
            InsertStringBelow insertStringBelow = new InsertStringBelow("");
            insertStringBelow.execute();
        } else if (operation.equals("O")) {
            InsertStringAbove insertStringAbove = new InsertStringAbove("");
            insertStringAbove.execute();
        } else {
            // Any other operation leaves the text untouched and returns false, so eval tries its
            // next handler.
            isInsertCommand = false;
        }

        return isInsertCommand;
    }

    /**
     * @param operation
     * @param modifier
     * @param counter
     */
    private void evalDeleteCommand(String operation, String modifier, int counter) {
        // True only for operations starting with lowercase "d"; "c", "C", "S" and even "D" pass
        // false to SelectLines and DeleteSelection.
        boolean checkLastDelimiter = operation.startsWith("d");
        // When the factory returns a command, that command runs by itself; the yank and delete at
        // the end of this method are skipped for it.
        Command delete = DeleteCommandFactory.createCommand(operation, modifier,
                counter);
        if (delete != null) {
            delete.execute();
        } else if (modifier.equals("d") || operation.equals("cc")
                || operation.equals("S")) {
            // For example, "3dd" builds SelectLines(3, 1, true) and "cc" builds
            // SelectLines(counter, 1, false).
            SelectLines selectLines = new SelectLines(counter, 1,
                    checkLastDelimiter);
            selectLines.execute();
        } else if (modifier.equals("<CD>") || modifier.equals("j")) {
            // Moving down adds one to the count, so "2dj" builds SelectLines(3, 1, true). Moving
            // up, as in "2dk", builds SelectLines(2, 0, true).
            SelectLines selectLines = new SelectLines(counter + 1,
                    1, checkLastDelimiter);
            selectLines.execute();
        } else if (modifier.equals("<CU>") || modifier.equals("k")) {
            SelectLines selectLines = new SelectLines(counter,
                    0, checkLastDelimiter);
            selectLines.execute();
        } else if (modifier.equals("<CL>") || modifier.equals("h")) {
            _tm.selectCharactersBackwards(counter);
        } else if (modifier.equals("<CR>") || modifier.equals("l")) {
            _tm.selectCharacters(counter);
        } else if (modifier.equals("$") || operation.equals("D")
                || operation.equals("C")) {
            // "D" and "C" select to the line end just as the "$" modifier does.
            SelectToLineEnd selectToLineEnd = new SelectToLineEnd();
            selectToLineEnd.execute();
        } else if (modifier.equals("0")) {
            SelectToLineBegin selectToLineBegin = new SelectToLineBegin();
            selectToLineBegin.execute();
        } else if (modifier.equals("^")) {
            SelectToLineBeginNonBlank slctToLineBeginNB = new SelectToLineBeginNonBlank();
            slctToLineBeginNB.execute();
        } else if (modifier.equals("b")) {
            _tm.selectWordsBack(counter);
        } else if (modifier.equals("E")) {
            _tm.selectNextWhiteSpace(counter);
        } else if (modifier.startsWith("t") && modifier.length() > 1) {
            // The target character is modifier.charAt(1). The final flag is true for f and F and
            // false for t and T.
            _tm.selectToCharacter(counter, modifier.charAt(1), false);
        } else if (modifier.startsWith("f") && modifier.length() > 1) {
            _tm.selectToCharacter(counter, modifier.charAt(1), true);
        } else if (modifier.startsWith("T") && modifier.length() > 1) {
            _tm.selectToCharacterBackward(counter, modifier.charAt(1), false);
        } else if (modifier.startsWith("F") && modifier.length() > 1) {
            _tm.selectToCharacterBackward(counter, modifier.charAt(1), true);
        } else if (modifier.equals(";")) {
            _tm.searchToCharacterNext(counter);
        } else if (modifier.equals(",")) {
            _tm.searchToCharacterNextBackward(counter);
        } else if ((operation.startsWith("c") || operation.startsWith("d"))
                && modifier.startsWith("/")) {
            // "d/" or "c/" queues a group command: extend the selection from the caret position
            // taken now, yank it, delete it, and for "c" switch to insert mode. The SearchDelegate
            // receives this group and is given the search text.
            List commands = new ArrayList();
            commands.add(new ExtendSelectionToOffset(_tm.getCaretPosition()));
            commands.add(new YankSelection());
            commands.add(new DeleteSelection(checkLastDelimiter));
            if (operation.startsWith("c")) {
                commands.add(new SwitchToInsertModeCommand(_viLayer));
            }
            _searchDelegate = new SearchDelegate(_search, new GroupCommand(
                    commands));
            // The search part, for example "/foo", becomes the buffer, and eval runs again so the
            // new delegate receives it. The early return skips the yank and delete below and
            // leaves _prevCmdString unchanged.
            _cmdString = modifier;
            eval();
            return;
        } else {
            // The modifier is not recognised yet, for example "d" alone, so the buffer is kept to
            // wait for the motion key.
            return;
        }

        if (delete == null) {
            // Only selections built in this method are yanked and deleted here.
            YankSelection yankSelection = new YankSelection();
            yankSelection.execute();
            DeleteSelection deleteSelection = new DeleteSelection(checkLastDelimiter);
            deleteSelection.execute();
        }
        // Deletes starting with "c", "S" or "C" continue in insert mode after the text is removed.
        if (operation.startsWith("c") || operation.startsWith("S")
                || operation.startsWith("C")) {
            _viLayer.switchToInsertMode();
        }
        // Saved before the buffer is cleared, so "." replays the delete with its count, as in
        // "2dw".
        _prevCmdString = _cmdString;
        clear();
    }

    /**
     * Applies the operation to the current selection, if there is one
     * 
     * @return boolean true if the operation was applied
     */
    private boolean evalSelectionCommands(String operation, int counter) {
        // Runs only when text is selected. The count matters only for the shift commands.
        if (_tm.getSelection().getLength() > 0) {
            if (operation.equals("d") || operation.equals("x")) {
                YankSelection yankSelection = new YankSelection();
                yankSelection.execute();
                DeleteSelection deleteSelection = new DeleteSelection(true);
                deleteSelection.execute();

            } else if (operation.equals("c") || operation.equals("s")) {
                // "c" and "s" delete the selection without yanking it first.
                DeleteSelection deleteSelection = new DeleteSelection(false);
                deleteSelection.execute();
                _viLayer.leaveVisualMode();
                _viLayer.switchToInsertMode();
            } else if (operation.equals("y")) {
                YankSelection yankSelection = new YankSelection();
                yankSelection.execute();
                // After yanking, the selection collapses to a zero-length selection at the caret.
                _tm.setVisualSelection(_tm.getCaretPosition(), 0);
            } else if (operation.equals("~")) {
                ChangeCaseSelection command = new ChangeCaseSelection();
                command.execute();
            } else if (operation.equals("<")) {
                ShiftSelection shiftSelection = new ShiftSelection(counter, ShiftSelection.LEFT);
                shiftSelection.execute();
            } else if (operation.equals(">")) {
                ShiftSelection shiftSelection = new ShiftSelection(counter, ShiftSelection.RIGHT);
                shiftSelection.execute();
            } else {
                return false;
            }
            clear();
            // Set to "" so that a "." after a selection command clears the buffer instead of
            // replaying anything.
            _prevCmdString = "";
            if (_viLayer.isInVisualMode()) {
                _viLayer.leaveVisualMode();
            }
            return true;
        }
        return false;
    }

    /**
     * @param operation
     * @param modifier
     * @param counter
     */
    private void evalYankCommand(String operation, String modifier, int counter) {
        // Uses the same modifier table as evalDeleteCommand, but SelectLines always gets false.
        // There are no D, C or search branches here.
        Command select = SelectionCommandFactory.createCommand(operation,
                modifier, counter);

        if (select != null) {
            select.execute();
        } else if (modifier.equals("y") || operation.equals("Y")) {
            // For example, "3yy" and "Y" both select lines through SelectLines with the count and
            // 1.
            SelectLines selectLines = new SelectLines(counter, 1,
                    false);
            selectLines.execute();
        } else if (modifier.equals("<CD>") || modifier.equals("j")) {
            SelectLines selectLines = new SelectLines(counter + 1,
                    1, false);
            selectLines.execute();
        } else if (modifier.equals("<CU>") || modifier.equals("k")) {
            SelectLines selectLines = new SelectLines(counter,
                    0, false);
            selectLines.execute();
        } else if (modifier.equals("<CL>") || modifier.equals("h")) {
            _tm.selectCharactersBackwards(counter);
        } else if (modifier.equals("<CR>") || modifier.equals("l")) {
            _tm.selectCharacters(counter);
        } else if (modifier.equals("$")) {
            SelectToLineEnd selectToLineEnd = new SelectToLineEnd();
            selectToLineEnd.execute();
        } else if (modifier.equals("0")) {
            SelectToLineBegin selectToLineBegin = new SelectToLineBegin();
            selectToLineBegin.execute();
        } else if (modifier.equals("^")) {
            SelectToLineBeginNonBlank slctToLineBeginNB = new SelectToLineBeginNonBlank();
            slctToLineBeginNB.execute();
        } else if (modifier.equals("b")) {
            _tm.selectWordsBack(counter);
        } else if (modifier.equals("E")) {
            _tm.selectNextWhiteSpace(counter);
        } else if (modifier.startsWith("t") && modifier.length() > 1) {
            _tm.selectToCharacter(counter, modifier.charAt(1), false);
        } else if (modifier.startsWith("f") && modifier.length() > 1) {
            _tm.selectToCharacter(counter, modifier.charAt(1), true);
        } else if (modifier.startsWith("T") && modifier.length() > 1) {
            _tm.selectToCharacterBackward(counter, modifier.charAt(1), false);
        } else if (modifier.startsWith("F") && modifier.length() > 1) {
            _tm.selectToCharacterBackward(counter, modifier.charAt(1), true);
        } else if (modifier.equals(";")) {
            _tm.searchToCharacterNext(counter);
        } else if (modifier.equals(",")) {
            _tm.searchToCharacterNextBackward(counter);
        } else {
            // An unrecognised modifier, such as "y" waiting for its motion, keeps the buffer as it
            // is.
            return;
        }
        if (select == null) {
            // Only selections built here are yanked; commands from SelectionCommandFactory run
            // without a separate yank.
            YankSelection yankSelection = new YankSelection();
            yankSelection.execute();
        }
        // A yank does not update _prevCmdString, so "." still repeats the previous edit.
        clear();
    }

    /**
     * Evals the command if it is a motion type than all relevant information
     * will be encapsulated within the command, so it can be then evaluated
     * correctly by the caller
     * 
     * @return boolean true if valid command set was encountered, false if no
     *         command matched
     */
    private boolean evalMotionCommand(String operation, int counter,
            boolean useCounter) {
        try {
            // The factory is tried first, and the fixed list below covers the operations it
            // returns null for.
            Command command = MotionCommandFactory.createCommand(operation,
                    counter, useCounter);
            if (command != null) {
                command.execute();
            } else if (operation.equals("n")) {
                _search.searchNext();
            } else if (operation.equals("N")) {
                _search.searchPrevious();
            } else if (operation.equals("*")) {
                _search.searchCurrentWord();
            } else if (operation.equals("#")) {
                _search.searchCurrentWordBackwards();
            } else if (operation.equals("$")) {
                _tm.cursorToLineEnd();
            } else if (operation.equals("%")) {
                MatchBrace matchBrace = new MatchBrace();
                matchBrace.execute();
            } else if (operation.equals("^")) {
                _tm.cursorToLineFirstNonBlank();
            } else if (operation.equals("e")) {
                _tm.cursorWordEnd(counter);
            } else if (operation.equals("E")) {
                _tm.cursorNextWhiteSpace(counter);
            } else if (operation.startsWith("f") && operation.length() > 1) {
                // For f, T and F, the target character is operation.charAt(1), and the flag is
                // false only for T.
                _tm.searchCharacter(counter, operation.charAt(1), true);
            } else if (operation.startsWith("T") && operation.length() > 1) {
                _tm.searchCharacterBackward(counter, operation.charAt(1), false);
            } else if (operation.startsWith("F") && operation.length() > 1) {
                _tm.searchCharacterBackward(counter, operation.charAt(1), true);
            } else if (operation.equals(";")) {
                _tm.searchToCharacterNext(counter);
            } else if (operation.equals(",")) {
                _tm.searchToCharacterNextBackward(counter);
            } else if (operation.equals("H")) {
                // Counts from the top visible line, so "1H" goes to the top line and "3H" to two
                // lines below it.
                _tm.cursorToLine(_tm.getTextViewer().getTopIndex() + counter
                        - 1, true);
            } else if (operation.equals("L")) {
                // Counts up from the bottom visible line, so "1L" goes to the bottom line and "3L"
                // to two lines above it.
                _tm.cursorToLine(_tm.getTextViewer().getBottomIndex() - counter
                        + 1, true);
            } else if (operation.equals("M")) {
                // Integer average of the top and bottom visible lines. With 10 and 41 the sum is
                // 51, which halves to 25.
                int middle = (_tm.getTextViewer().getTopIndex() + _tm
                        .getTextViewer().getBottomIndex());
                middle = middle / 2;
                _tm.cursorToLine(middle, true);
            } else if (operation.equals("<PU>")) {
                _tm.pageUp(counter);
            } else if (operation.equals("<PD>")) {
                _tm.pageDown(counter);
            } else if (operation.equals("<SU>")) {
                _tm.scrollUp(counter);
            } else if (operation.equals("<SD>")) {
                _tm.scrollDown(counter);
            } else {
                // it is not a motion command, clear and return
                return false;
            }
        } catch (Exception e) {
            // A failing motion is only printed; the code still clears the buffer and returns true,
            // as if the motion had been handled.
            e.printStackTrace();
        }
        // otherwise command was evaluated - clear the command buffer and return
        clear();
        return true;
    }

    /**
     * @param command
     *            the colon command without the leading ':' and trailing ENTER
     */
    private boolean evalColonCommand(String command) {
        // Every colon command is recorded before it is evaluated, including numbers and unknown
        // commands.
        _extendedCommandHistory.add(command);
        int line;
        try {
            // A numeric command becomes a line number; any text that is not an integer yields the
            // marker -1.
            line = Integer.parseInt(command);
        } catch (NumberFormatException e) {
            line = -1;
        }
        
        if (command.equals("q")) {
            try {
                // ":q" closes only when the editor needs no save on close; otherwise it shows a
                // dialog and leaves the editor open.
                if (!_tm.getTextEditor().isSaveOnCloseNeeded())
                    _tm.getTextEditor().close(false);
                else
                    MessageDialog
                            .openInformation(_tm.getTextEditor().getSite()
                                    .getWorkbenchWindow().getShell(),
                                    "Can't close buffer",
                                    "There are unsaved changes. To override use :q!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (command.equals("q!")) {
            try {
                // close(false) closes without saving, even when there are unsaved changes.
                _tm.getTextEditor().close(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (command.equals("w")) {
            try {
                ITextEditor editor = _tm.getTextEditor();
                // Saving reports its progress through the status line's progress monitor.
                IProgressMonitor pm = editor.getEditorSite().getActionBars()
                        .getStatusLineManager().getProgressMonitor();
                editor.doSave(pm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (command.equals("wq") || command.equals("x")
                || command.equals("wq!")) {
            try {
                // Saved first: close(true) alone would ask the user whether to save.
                ITextEditor editor = _tm.getTextEditor();
                IProgressMonitor pm = editor.getEditorSite().getActionBars()
                        .getStatusLineManager().getProgressMonitor();
                editor.doSave(pm);
                editor.close(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (line != -1) {
            // Colon line numbers start at 1 and cursorToLine takes an index starting at 0, so
            // ":42" moves to index 41.
            _tm.cursorToLine(line - 1, true);
        } else if (command.startsWith("set")) {
            // Any command starting with "set", not only "set" followed by a space, goes to
            // evalPreferenceSetting.
            evalPreferenceSetting(command);
        } else if (command.startsWith("%s/")) {
            try {
                // ReplaceString receives the whole command text. On success, the complete colon
                // form is saved so that "." repeats the substitution.
                ReplaceString repstr = new ReplaceString(command);
                repstr.execute();
                _prevCmdString = ":" + command + ViVerifyKeyListener.ENTER_STRING;
            } catch (Exception e) {
                MessageDialog
                        .openInformation(_tm.getTextEditor().getSite()
                                .getWorkbenchWindow().getShell(),
                                "Error",
                                "Invalid _cmdString: usage: :%s/<search_for>/<replace_with>/g");
                // When ReplaceString throws, a usage dialog is shown, then the buffer is cleared
                // and false is returned.
                clear();
                return false;
            }
        } else {
            // Unknown commands clear the buffer and return false; eval ignores this result.
            clear();
            return false;
        }

        clear();
        return true;
    }

    private void evalPreferenceSetting(String command) {
        // Tokens are split on whitespace. ":set name value" passes both words, ":set name" passes
        // a null value, and ":set" alone does nothing.
        StringTokenizer tokenizer = new StringTokenizer(command);
        // The first token is whatever starts with "set", so for "setx y" the token "setx" is
        // consumed and "y" becomes the name.
        tokenizer.nextToken(); // eat the set keyword
        if (tokenizer.hasMoreTokens()) {
            String name = tokenizer.nextToken();
            String value = null;

            if (tokenizer.hasMoreTokens()) {
                value = tokenizer.nextToken();
            }

            // Name and value go unchanged to the preference service, which interprets them.
            ViPreferenceService.getInstance().eval(name, value);
        }
    }

    /**
     * @param undoManager
     */
    public void setUndoManager(IUndoManager undoManager) {
        // This must be called before "u", "<REDO>" or the compound-change methods are used.
        _undoManager = undoManager;
    }

    public void beginCompoundChange() {
        // Edits made between beginCompoundChange and endCompoundChange are undone together as one
        // step, so the two calls must be paired.
        _undoManager.beginCompoundChange();
    }

    public void endCompoundChange() {
        // Closes the group opened by beginCompoundChange.
        _undoManager.endCompoundChange();
    }

}
