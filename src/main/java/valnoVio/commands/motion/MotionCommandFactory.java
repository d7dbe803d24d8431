/*
 * Maps a parsed operation string and its count to a motion command; each letter key and its
 * arrow-key token share one command class.
 */
package valnoVio.commands.motion;

import valnoVio.ViVerifyKeyListener;
import valnoVio.commands.Command;

public class MotionCommandFactory {

	/**
	 * @return the motion that operation names, or null for anything else,
	 *         which the caller handles itself
	 */
	public static Command createCommand(String operation, int counter, boolean useCounter) {
		if (operation.equals("h") || operation.equals("<CL>")) {
			return new MoveLeft(counter);
		} else if (operation.equals("l") || operation.equals("<CR>") || operation.equals(" ")) {
			return new MoveRight(counter);
		} else if (operation.equals("j") || operation.equals("<CD>")) {
			return new MoveDown(counter);
		} else if (operation.equals("k") || operation.equals("<CU>")) {
			return new MoveUp(counter);
		} else if (operation.equals(ViVerifyKeyListener.ENTER_STRING)) {
			return new EnterCommand(counter);
		} else if (operation.equals("w")) {
			return new MoveWordForward(counter);
		} else if (operation.equals("b")) {
			return new MoveWordBackward(counter);
		} else if (operation.equals("0")) {
			// 0 and gg ignore the count.
			return new MoveToLineBegin();
		} else if (operation.equals("gg")) {
			return new GoToFirstLine();
		} else if (operation.equals("G")) {
			// with a count, G goes to that line
			if (useCounter)
				return new GoToLine(counter);
			return new GoToLastLine();
		} else if (operation.startsWith("t") && operation.length() > 1) {
			return new MoveBeforeChar(counter, operation.charAt(1));
		}
		return null;
	}
}
