/*
 * A fixed set of three states; no data or ordering is attached to them.
 */
package valnoVio;

/**
 * The modes a ViLayer can be in.
 */
public enum ViMode {
	COMMAND_MODE, INSERT_MODE, VISUAL_MODE
}
