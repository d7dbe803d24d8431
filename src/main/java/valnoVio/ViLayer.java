package valnoVio;

import java.lang.reflect.Method;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.text.DefaultUndoManager;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITextViewerExtension;
import org.eclipse.jface.text.IUndoManager;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Caret;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.ITextEditor;

import valnoVio.preferences.ViPreferenceService;

/* 
 * this is the layer through which vi commands are passed
 * for handling.
 */
public class ViLayer implements ILayerInterface {

	public CommandBuffer commandBuffer;

	// mode information
	public ViMode mode = ViMode.COMMAND_MODE;

	private IStatusLineManager slm = null; // this is used to push the status 
											// line text back to the host app

	// my copy of the text widget
	private StyledText _textWidget = null;

	// a local text viewer instance
	private ITextViewer _textViewer = null;

	// this is used to hold the verify key listener object that we need to
	// remove when we shutdown
	private ViVerifyKeyListener _keyListener = null;

	// this is the host Caret that I need to restore on shutdown
	private Caret _originalCaret = null;

	// this is the Vi Caret
	private Caret _vimCaret = null;

	// this is the size of the cursor to draw when in "insert mode"
	private static final int CARET_THIN = 1;

	private TextModificator textModificator;

	/*
	 * Hooks the vi handling into the given text editor: its source viewer,
	 * its text widget and its status line.
	 */
	public ViLayer(ITextEditor textEditor) {
		// create an undo manager with history of 100 events.
		IUndoManager undoManager = new DefaultUndoManager(100);

		// pick out the key elements of the editor site that we need in order
		// to handle vi commands properly. That is, a) the source viewer that'll
		// allow us to catch character strokes and b) the status line that we
		// update.
		try {
			// getDeclaredMethod sees only methods declared on this exact class, so the lookup goes
			// through AbstractTextEditor rather than the concrete editor's class.
			Method sourceViewerMethod = AbstractTextEditor.class.getDeclaredMethod("getSourceViewer",
					new Class[] {});
			// getSourceViewer is not public, so invoking it without setAccessible would throw
			// IllegalAccessException.
			sourceViewerMethod.setAccessible(true);
			Object viewer = sourceViewerMethod.invoke(textEditor, new Object[] {});
			// Prepended so vi key handling sees each keystroke before the viewer's other verify
			// key listeners.
			this._keyListener = new ViVerifyKeyListener(this);
			((ITextViewerExtension) viewer)
					.prependVerifyKeyListener(this._keyListener);
			this._textViewer = (ITextViewer) viewer;
			// The same undo manager is later given to the command buffer, so viewer edits and vi
			// commands share one history of 100 events.
			this._textViewer.setUndoManager(undoManager);
			undoManager.connect(this._textViewer);
			this._textWidget = this._textViewer.getTextWidget();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		IEditorSite editorSite = textEditor.getEditorSite();
		this.slm = editorSite.getActionBars().getStatusLineManager();

		// create a TextModificator object for this Editor
		try {
			textModificator = new TextModificator(textEditor, _textViewer);
			// Activated here because commands reach the editor only through
			// TextModificator.getInstance().
			TextModificator.activateInstance(textModificator);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// update the caret on startup
		this._originalCaret = this._textWidget.getCaret();
		// A separate caret with the same parent and style is used, so the host caret stays
		// untouched and can be restored in unLoad.
		this._vimCaret = new Caret(this._originalCaret.getParent(),
				this._originalCaret.getStyle());
		// StyledText sizes only its own caret; this one starts at that size, line height included.
		this._vimCaret.setSize(this._originalCaret.getSize());

		this._vimCaret.setImage(null);
		this._textWidget.setCaret(this._vimCaret);

		// create a command buffer	
		this.commandBuffer = new CommandBuffer(this);

		// set its undo manager
		commandBuffer.setUndoManager(undoManager);

		// set the default start up mode and update the status line
		switchToCommandMode();
		// switchToCommandMode has already set the status line; it needs commandBuffer to exist
		// first because it calls endCompoundChange and clear on it.
		setStatusLine();
	}

	/*
	 * Display different info, depending on current mode
	 */
	void setStatusLine() {
		String message = new String();
		if (this.mode == ViMode.COMMAND_MODE) {
			// In command mode the status line shows the pending command text.
			message = "CommandMode: CommandBuffer = " + this.commandBuffer.getCommand();
		} else if (this.mode == ViMode.INSERT_MODE) {
			message = "InsertMode";
		} else if (this.mode == ViMode.VISUAL_MODE) {
			message = "VisualMode";
		} else {
			message = "MODE NOT SUPPORTED - SOMETHING IS VERY WRONG!";
		}
		this.slm.setMessage(message);
	}

	/*
	 * Change to "vi"'s command mode. Cursor should be box, and command mode
	 * should be set.
	 */
	public void switchToCommandMode() {
		this.mode = ViMode.COMMAND_MODE;
		// Closes the compound change opened by switchToInsertMode or switchToVisualMode before the
		// buffer is cleared.
		this.commandBuffer.endCompoundChange();
		this.commandBuffer.clear();
		setStatusLine();
		setCaretThick();
		// Collapses any visual selection to zero length at the caret.
		resetSelection();
	}

	/*
	 * Change to "vi"'s insert mode. Cursor should be thin, and insert mode
	 * should be set.
	 */
	public void switchToInsertMode() {
		this.mode = ViMode.INSERT_MODE;
		setStatusLine();
		this.commandBuffer.clear();
		// Clears first, then opens a compound change that switchToCommandMode closes.
		this.commandBuffer.beginCompoundChange();
		setCaretThin();
	}

	public void switchToVisualMode() {
		this.mode = ViMode.VISUAL_MODE;
		TextModificator.getInstance().activateVisualMode();
		setStatusLine();
		this.commandBuffer.clear();
		this.commandBuffer.beginCompoundChange();
		setCaretThick();
	}

	public void leaveVisualMode() {
		switchToCommandMode();
		// Runs after switchToCommandMode, which has already collapsed the selection.
		TextModificator.getInstance().deactivateVisualMode();
	}

	/*
	 * Called to perform cleanup tasks as our command monitoring layer is taken
	 * off. Need to unhook a key listener and reset the Caret.
	 */
	public void unLoad() {
		// clear the command buffer
		this.commandBuffer.clear();

		// remove the verify key listener
		((ITextViewerExtension) this._textViewer)
				.removeVerifyKeyListener(this._keyListener);

		// reset the status line text
		setStatusLine();

		// restore the original Caret
		if (!this._textWidget.isDisposed()) {
			// On editor close the widget may already be disposed, and setting a caret on a
			// disposed widget throws an SWT exception.
			this._textWidget.setCaret(this._originalCaret);
			// No longer the widget's caret, so the widget would not dispose of it.
			this._vimCaret.dispose();
		}
	}

	/*
	 * Sets the caret width, used to set the caret thick (command mode) or thin
	 * (insert mode).
	 * 
	 * @param width Caret width to set
	 */
	private void setCaretWidth(int width) {
		// Only the width changes; the caret keeps its current height.
		this._vimCaret.setSize(width, this._vimCaret.getSize().y);
	}

	/*
	 * Set thin cursor, used for insert mode
	 */
	private void setCaretThin() {
		setCaretWidth(CARET_THIN);
	}

	/*
	 * Set thick cursor, used for command mode
	 */
	private void setCaretThick() {
		final boolean vimStyleCursor = ViPreferenceService.getInstance()
				.getBoolean("vimcursor");

		// With the preference off, the width is left as it is, so after insert mode it stays
		// CARET_THIN.
		if (vimStyleCursor) {
			GC gc = new GC(this._textWidget);
			setCaretWidth(gc.getFontMetrics().getAverageCharWidth());
			// A GC holds an operating system resource and must be disposed once the font metrics
			// are read.
			gc.dispose();
		}
	}

	private void resetSelection() {
		TextModificator.getInstance().setVisualSelection(
				this._textWidget.getCaretOffset(), 0);
	}

	public TextModificator getTextModificator() {
		return textModificator;
	}

	public boolean isInInsertMode() {
		return mode == ViMode.INSERT_MODE;
	}

	public boolean isInVisualMode() {
		return mode == ViMode.VISUAL_MODE;
	}
	
	public boolean isInCommandMode() {
		return mode == ViMode.COMMAND_MODE;
	}

	public void switchVisualMode() {
		if (isInVisualMode()) {
			leaveVisualMode();
		} else {
			switchToVisualMode();
		}
	}

}
