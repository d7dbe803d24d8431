/*
 * Resets the shared TextModificator instance onto a fresh JFace Document holding the given test
 * text.
 */
package valnoVio.test;

import org.eclipse.jface.text.Document;

import valnoVio.TextModificator;

public class SharedTestResources {

	/**
	 * Activates a TextModificator on a document holding text, caret at 0.
	 */
	public static void setConfiguredTextModificator(String text) {
		TextModificator.setEmptyInstance(new Document(text));
	}
}
