package valnoVio.commands;

public abstract class Command {
	/**
	 * Each call to execute does some transformation
	 * on the current state of the document.
	 */
	abstract public void execute();
	
	/**
	 * Stays -1 only until the constructor assigns the next debug id.
	 */
	public long id = -1;
	public Command() {
		this.id = DebugObject.getID();
	}

	/**
	 * It is possible to "undo" a command. This method
	 * is called if a command is for a "redo" or an "undo".
	 * It should reverse the transformation originally 
	 * applied in execute().
	 */
	public void undo() {
		
	}
	
	/**
	 * If an applied command should be saved on the undo stack,
	 * this command should return true.
	 * @return whether the command goes on the undo stack
	 */
	public boolean saveUndo() {
		// Defaults to false, matching the empty undo above.
		return false;
	}
}
