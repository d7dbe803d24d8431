/*
 * Singleton registry that maps each text editor to its ViLayer. Activating an editor either builds
 * its layer or makes the layer's TextModificator current again, and removing an editor unloads its
 * layer.
 */
package valnoVio;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Keeps one ViLayer for each text editor.
 */
public class ViLayerFactory {

	private static ViLayerFactory _instance = new ViLayerFactory();

	/**
	 * Raw map keyed by the editor instance; it holds at most one layer per editor because put runs
	 * only when get found none.
	 */
	private Map layers = new HashMap();

	public static ViLayerFactory getInstance() {
		return _instance;
	}

	/**
	 * Creates a layer for an editor that has none; otherwise that editor's
	 * TextModificator becomes the active one again.
	 */
	public void activateLayer(ITextEditor textEditor) {
		ViLayer layer = (ViLayer) layers.get(textEditor);
		if (layer == null) {
			layers.put(textEditor, new ViLayer(textEditor));
		} else {
			TextModificator.activateInstance(layer.getTextModificator());
		}
	}

	public void removeViLayer(ITextEditor textEditor) {
		// remove returns the layer, so the lookup and the removal happen in one step; an editor
		// that was never activated yields null and nothing is unloaded.
		ViLayer layer = (ViLayer) layers.remove(textEditor);
		if (layer != null) {
			layer.unLoad();
		}
	}
}
