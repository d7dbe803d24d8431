/*
 * Searches for the given character with the count through the shared TextModificator, passing
 * false as the search flag.
 */
package valnoVio.commands.motion;

import valnoVio.TextModificator;

public class MoveBeforeChar extends MotionCommand {
	
	private char _c;
	public MoveBeforeChar(int counter, char c) {
		super(counter);
		_c = c;
	}

	public void execute() {
		TextModificator tm = TextModificator.getInstance();
		tm.searchCharacter(_counter, _c, false);
	}
}
