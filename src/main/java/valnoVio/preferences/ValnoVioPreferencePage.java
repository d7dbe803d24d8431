/*
 * Preference page with two checkboxes, for Vim cursor style and ignore case, bound to the
 * plug-in's preference store. The ignore-case key is the one regex search reads to set its case
 * flag.
 */
package valnoVio.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import valnoVio.ValnoVioPlugin;

public class ValnoVioPreferencePage
	extends FieldEditorPreferencePage
	implements IWorkbenchPreferencePage {

	public ValnoVioPreferencePage() {
		super(GRID);
		setPreferenceStore(ValnoVioPlugin.getDefault().getPreferenceStore());
	}
	
	@Override
	public void createFieldEditors() {
		addField(new BooleanFieldEditor(ViPrefNames.VIMCURSOR, "Vim &Cursor Style", getFieldEditorParent()));
		addField(new BooleanFieldEditor(ViPrefNames.IGNORECASE, "&Ignorecase", getFieldEditorParent()));
	}

	public void init(IWorkbench workbench) {}
}
