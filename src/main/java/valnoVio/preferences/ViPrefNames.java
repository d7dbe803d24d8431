package valnoVio.preferences;

/**
 * Constant definitions for plug-in preferences
 */
public interface ViPrefNames {
	/**
	 * These strings are the stored preference keys; renaming one loses the values already saved.
	 */
	public final static String VIMCURSOR = "vimcursor";
	
	public final static String IGNORECASE = "ignorecase";
}
