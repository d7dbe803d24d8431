/*
 * Activator that publishes the running instance through a static field, so the rest of the code
 * can reach it through getDefault.
 */
package valnoVio;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator.
 */
public class ValnoVioPlugin extends AbstractUIPlugin {

	// null until the plug-in is started, as in the tests
	private static ValnoVioPlugin plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass has started, so getDefault never hands out a half-started
		// plug-in.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null once stopping begins.
		plugin = null;
		super.stop(context);
	}

	public static ValnoVioPlugin getDefault() {
		return plugin;
	}
}
