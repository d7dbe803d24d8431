package valnoVio.commands;

/**
 * Hands out sequential ids, used for debugging
 *
 */
public class DebugObject {
	private static long counter = 0;
	public static long getID() {
		// The first id handed out is 1.
		counter++;
		return counter;
	}
}
