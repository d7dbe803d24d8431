/*
 * A command that puts the layer into insert mode when executed; it never goes on the undo stack,
 * and undo does nothing.
 */
package valnoVio.commands;

import valnoVio.ILayerInterface;

public class SwitchToInsertModeCommand extends Command {

	private ILayerInterface _layerInterface;
	
	public SwitchToInsertModeCommand(ILayerInterface layerInterface) {
		_layerInterface = layerInterface;
	}
	
	public void execute() {
		_layerInterface.switchToInsertMode();
	}

	public boolean saveUndo() {
		return false;
	}

	public void undo() {
	}

}
