/*
 * Runs its list in iteration order; each element must be a Command, or the cast throws
 * ClassCastException.
 */
package valnoVio.commands;

import java.util.Iterator;
import java.util.List;

/**
 * Runs its commands in order.
 */
public class GroupCommand extends Command {

	private List _commands;

	public GroupCommand(List commands) {
		_commands = commands;
	}

	public void execute() {
		for (Iterator i = _commands.iterator(); i.hasNext();) {
			((Command) i.next()).execute();
		}
	}
}
