/*
 * Declares methods to unload and to switch between command, insert and visual modes.
 */
package valnoVio;

public interface ILayerInterface {
		
	public void unLoad();
	
	public void switchToCommandMode();
	
	public void switchToInsertMode();
	
	public void switchToVisualMode();
}
