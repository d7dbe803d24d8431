/*
 * Intercepts each key of the editor's text widget and decides whether the widget or vi gets it.
 * ESC is handled first in every mode; in insert mode every other key passes through untouched. In
 * the other modes the key becomes a string token, which is appended to the layer's command buffer;
 * the buffer is evaluated, the status line is refreshed, and the widget never sees the key.
 */
package valnoVio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;

/**
 * The key handler of a layer. In insert mode keys reach the editor; in
 * command and visual mode they go to the command buffer, special keys as the
 * tokens CommandParser knows.
 */
public class ViVerifyKeyListener implements VerifyKeyListener {

	/**
	 * Carriage return is the Enter token that MotionCommandFactory and SearchDelegate compare
	 * against.
	 */
	public static final String ENTER_STRING = "\r";

	private ViLayer _layer;

	public ViVerifyKeyListener(ViLayer layer) {
		_layer = layer;
	}

	public void verifyKey(VerifyEvent e) {
		if (e.character == SWT.ESC) {
			// ESC also leaves visual mode and clears the command buffer
			if (_layer.isInVisualMode())
				_layer.leaveVisualMode();
			else
				_layer.switchToCommandMode();
			// With doit false the widget neither inserts nor acts on the key.
			e.doit = false;
			return;
		}

		if (_layer.isInInsertMode())
			return;

		String key = null;
		if (e.keyCode == SWT.ARROW_UP) {
			key = "<CU>";
		} else if (e.keyCode == SWT.ARROW_DOWN) {
			key = "<CD>";
		} else if (e.keyCode == SWT.ARROW_LEFT) {
			key = "<CL>";
		} else if (e.keyCode == SWT.ARROW_RIGHT) {
			key = "<CR>";
		} else if (e.keyCode == SWT.PAGE_UP) {
			key = "<PU>";
		} else if (e.keyCode == SWT.PAGE_DOWN) {
			key = "<PD>";
		} else if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'u') {
			key = "<SU>";
		} else if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'd') {
			key = "<SD>";
		} else if ((e.stateMask & SWT.CTRL) != 0 && e.keyCode == 'r') {
			key = "<REDO>";
		} else if (e.character == SWT.CR) {
			key = ENTER_STRING;
		} else if (e.character == SWT.BS) {
			// Backspace edits the buffer directly and leaves key null, so nothing is appended, yet
			// the buffer is still evaluated below.
			_layer.commandBuffer.backspace();
		} else if (e.character != SWT.NULL) {
			key = String.valueOf(e.character);
		} else {
			// only a modifier or a key vi does not know: let the editor have it
			return;
		}

		if (key != null)
			_layer.commandBuffer.append(key);
		_layer.commandBuffer.eval();
		_layer.setStatusLine();
		e.doit = false;
	}
}
