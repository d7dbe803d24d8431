/*
 * Collects a search while it is being typed and runs it, with the optional follow-up command, once
 * the input is complete.
 */
package valnoVio.commands.search;

import valnoVio.ViVerifyKeyListener;
import valnoVio.commands.Command;

/**
 * Takes a "/" search while it is typed: once the buffer ends with ENTER, the
 * text between '/' and ENTER is searched, and then the command, if any, runs.
 */
public class SearchDelegate {

	private ISearch _search;

	private Command _command;

	private boolean _finished = false;

	public SearchDelegate(ISearch search) {
		this(search, null);
	}

	public SearchDelegate(ISearch search, Command command) {
		_search = search;
		_command = command;
	}

	public void search(String operation) throws Exception {
		// Until Enter arrives the partial input is ignored and the search stays unfinished.
		if (!operation.endsWith(ViVerifyKeyListener.ENTER_STRING))
			return;
		// Marked finished before searching, so it counts as finished even if the search throws.
		_finished = true;
		// "/foo\r" searches "foo": the start is one past the first '/', and the end drops the
		// carriage return.
		_search.search(operation.substring(operation.indexOf('/') + 1,
				operation.length() - ViVerifyKeyListener.ENTER_STRING.length()));
		if (_command != null)
			_command.execute();
	}

	public boolean searchFinished() {
		return _finished;
	}
}
