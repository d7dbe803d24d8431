package valnoVio.commands.search;

public interface ISearch {
	public boolean searchNext() throws Exception;
	public boolean searchPrevious() throws Exception;
	public boolean search(final String str) throws Exception;
	/**
	 * direction takes Search.NEW, NEXT or PREVIOUS; other values go through the backward branch.
	 */
	public boolean search(final String str, final int direction) throws Exception;

	/**
	 * Searches for the position of the
	 * current word. Start at cursor position.
	 */
	public void searchCurrentWord() throws Exception;
	public void searchCurrentWordBackwards() throws Exception;
	
}
