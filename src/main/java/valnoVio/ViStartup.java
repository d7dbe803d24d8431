/*
 * Hooks vi key handling into every workbench page that is already open when the workbench starts.
 */
package valnoVio;

import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Started with the workbench: adds a ViPartListener to its pages and hands it
 * the editor that is already active.
 */
public class ViStartup implements IStartup {

	public void earlyStartup() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// earlyStartup is called off the UI thread, and workbench pages and parts must be touched
		// on it, so the work is handed to the display with asyncExec.
		workbench.getDisplay().asyncExec(new Runnable() {
			public void run() {
				// One listener instance is shared by every page of every window.
				ViPartListener listener = new ViPartListener();
				IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
				for (int i = 0; i < windows.length; i++) {
					IWorkbenchPage[] pages = windows[i].getPages();
					for (int j = 0; j < pages.length; j++) {
						pages[j].addPartListener(listener);
						// The page's current editor was activated before the listener existed, so
						// its activation is replayed by hand.
						if (pages[j].getActiveEditor() != null)
							listener.partActivated(pages[j].getActiveEditor());
					}
				}
			}
		});
	}
}
