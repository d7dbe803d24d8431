package valnoVio;

import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * This PartListener takes parts and extracts the ITextEditor, which is passed onto ViLayerFactory
 */

public class ViPartListener implements IPartListener {

	/**
	 * If an activated part is an ITextEditor, create a vi layer
	 * and initialize it with that part
	 */
	public void partActivated(IWorkbenchPart part) {
		// Activation and opening both go through the factory, which receives every text editor
		// part.
		activateLayer(part);
	}

	public void partBroughtToTop(IWorkbenchPart part) {
	}

	// for closed text editor part, remove the vi layer
	// from the factory
	public void partClosed(IWorkbenchPart part) {
		// Only text editors get layers, so only they need removal.
		if(part instanceof ITextEditor){
			ViLayerFactory.getInstance().removeViLayer((ITextEditor)part);
		}
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	/**
	 * If an opened part is an ITextEditor, create a vi layer
	 * and initialize it with that part
	 */
	public void partOpened(IWorkbenchPart part) {
		activateLayer(part);
	}

	private void activateLayer(IWorkbenchPart part) {
		// Parts that are not text editors, such as views, are ignored.
		if(part instanceof ITextEditor) {
			ViLayerFactory.getInstance().activateLayer((ITextEditor)part);
		}
	}
	
}
