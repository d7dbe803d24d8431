package valnoVio.editors;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.editors.text.TextEditor;

import valnoVio.CommandBuffer;
import valnoVio.ILayerInterface;

/**
 * Intercepts keys before the text widget. In insert mode keys pass through unchanged; in command
 * mode they feed the command buffer.
 */
public class ViEditor extends TextEditor implements ILayerInterface {

	/** cache StatusLineManager for displaying mode/command buffer content */
	private IStatusLineManager slm;

	/** command buffer to get the user input */
	private static CommandBuffer commandBuffer;

	/** our own VerifyKeyListener for interrupt the user input */
	private NewVerifyKeyListener newVerifyKeyListener;
	
	private StyledText textWidget;

	/**
	 * Holds one of the mode constants; it is set to command mode once the control is created.
	 */
	private short mode;
	private final short COMMANDMODE = 0;
	private final short INSERTMODE = 1;
	private final short VISUALMODE = 2;

	/** inner class: our own VerifyKeyListener */
	private class NewVerifyKeyListener implements VerifyKeyListener {
		/** when some key is pressed */
		public void verifyKey(VerifyEvent e) {

			/* ESC was pressed */
			if (e.character == SWT.ESC) {
				/* disable IME */
				e.display.getActiveShell().setImeInputMode(SWT.NULL);

				/* just to be safe, switch to commandmode */
				if (mode == INSERTMODE)
					mode = COMMANDMODE;

				/* delete current command buffer */
				commandBuffer.clear();

				/* status line must be updated */
				setStatusLine();

				/* prevent ESC to be inserted */
				e.doit = false;
				return;
			}

			/* in command mode we have to distinguish the key */
			if (mode == COMMANDMODE) {
				// Every handled key gets doit=false so it never reaches the document; only
				// modifier-only events pass through.
				switch (e.character) {
				/* SWT.NULL means: we only got some modifier key */
				case SWT.NULL:
					/* let the event be executed */
					e.doit = true;
					break;
				case SWT.BS:
					// Evaluate again after backspace so the status line shows the shortened
					// command.
					commandBuffer.backspace();
					commandBuffer.eval();
					setStatusLine();
					e.doit = false;
					break;
				/* ENTER disables IME and should be executed in CommandBuffer */
				case SWT.CR:
					e.display.getActiveShell().setImeInputMode(SWT.NULL);
					commandBuffer.append(e.character);
					commandBuffer.eval();
					/* new command, update status line */
					setStatusLine();
					e.doit = false;
					break;
				/* everything else should be given to the command buffer */
				default:
					commandBuffer.append(e.character);
					commandBuffer.eval();
					/* new command, update status line */
					setStatusLine();
					e.doit = false;
					break;
				}
			}

		}

	}

	/** constructor */
	public ViEditor() {
		super();
		newVerifyKeyListener = new NewVerifyKeyListener();
	}

	/** initialize our editor */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		slm = getEditorSite().getActionBars().getStatusLineManager();
		// Needs the source viewer built by super.createPartControl, so it must follow that call.
		textWidget = getSourceViewer().getTextWidget();

		textWidget.addVerifyKeyListener(newVerifyKeyListener);

		mode = COMMANDMODE;
	}

	/**
	 * Command mode shows the pending command; an unknown mode value is shown as an error message.
	 */
	private void setStatusLine() {
		String message = new String();
		if (mode == COMMANDMODE) {
			message = "CommandMode: CommandBuffer = "
					+ commandBuffer.getCommand();
		} else if (mode == INSERTMODE)
			message = "InsertMode";
		else if (mode == VISUALMODE)
			message = "VisualMode";
		else
			message = "MODE NOT SUPPORTED - SOMETHING IS VERY WRONG!";

		slm.setMessage(message);
	}

	/** switch to some mode */
	public void switchToCommandMode() {
		// Switching mode drops any half-typed command.
		mode = COMMANDMODE;
		commandBuffer.clear();
		setStatusLine();
	}

	public void switchToInsertMode() {
		mode = INSERTMODE;
		commandBuffer.clear();
		setStatusLine();
	}

	public void switchToVisualMode() {

	}

	public void unLoad() {}
}
