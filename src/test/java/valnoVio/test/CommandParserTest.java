/*
 * Checks how CommandParser splits a typed vi command into a count, an operation and a modifier,
 * reading its public fields after each parse call. One parser instance is reused, so each parse
 * must reset the fields left by the input before. The second test covers the boolean result: true
 * for valid or still unfinished commands, false for unknown ones.
 */
package valnoVio.test;

import junit.framework.TestCase;

import valnoVio.CommandParser;

public class CommandParserTest extends TestCase {

	public final void testCommandParser() {
		CommandParser cp = new CommandParser();
		cp.parse("cc");
		
		assertEquals(cp._counter, 1);
		assertEquals(cp._operation, "cc");
		assertEquals(cp._modifier, "c");
		
		cp.parse("3dd");
		
		assertEquals(cp._counter, 3);
		assertEquals(cp._operation, "dd");
		assertEquals(cp._modifier, "d");
		
		cp.parse("3d3w");
		
		// Counts before the operator and before the motion multiply, 3 times 3 giving 9, and their
		// digits are dropped from the operation.
		assertEquals(cp._counter, 9);
		assertEquals(cp._operation, "dw");
		assertEquals(cp._modifier, "w");
		
		cp.parse("d2tx");
		
		assertEquals(2, cp._counter);
		assertEquals("dtx", cp._operation);
		assertEquals("tx", cp._modifier);
		
		cp.parse(">>");
		
		assertEquals(1, cp._counter);
		assertEquals(">>", cp._operation);
		assertEquals(">", cp._modifier);
		
		cp.parse("3<<");
		
		assertEquals(3, cp._counter);
		assertEquals("<<", cp._operation);
		assertEquals("<", cp._modifier);
		
		cp.parse("11d10d");
		
		// Multi-digit counts multiply too: 11 times 10 gives 110.
		assertEquals(110, cp._counter);
		assertEquals("dd", cp._operation);
		assertEquals("d", cp._modifier);
		
		cp.parse("r3");
		
		// After r the digit is the character to put, so it stays in the operation and the count
		// keeps its default of 1.
		assertEquals(1, cp._counter);
		assertEquals("r3", cp._operation);
		assertEquals("3", cp._modifier);
		
		cp.parse("d0");
		
		// A 0 with no digits before it is the line-start motion, not a count.
		assertEquals(1, cp._counter);
		assertEquals("d0", cp._operation);
		assertEquals("0", cp._modifier);

		cp.parse("y0");
		assertEquals("y0", cp._operation);
		assertEquals("0", cp._modifier);

		cp.parse("c0");
		assertEquals("c0", cp._operation);
		assertEquals("0", cp._modifier);

		cp.parse("3d0");
		// Here 3 is the count and the 0 after the operator is still the motion.
		assertEquals(3, cp._counter);
		assertEquals("d0", cp._operation);
		assertEquals("0", cp._modifier);
	}

	/**
	 * A count is only used where it is typed; a lone 0 is a motion; unknown commands are refused,
	 * unfinished ones kept.
	 */
	public final void testCountsAndValidity() {
		CommandParser cp = new CommandParser();
		assertTrue(cp.parse("12G"));
		assertTrue(cp._useCounter);
		assertEquals(12, cp._counter);
		assertEquals("G", cp._operation);

		assertTrue(cp.parse("G"));
		// With no typed digits _useCounter is false while _counter still reads 1.
		assertFalse(cp._useCounter);
		assertEquals(1, cp._counter);

		assertTrue(cp.parse("0"));
		assertEquals("0", cp._operation);

		assertTrue(cp.parse("d"));
		// An operator alone, or d and t still waiting for their character, counts as valid; dq and
		// q name no known command.
		assertTrue(cp.parse("dt"));
		assertFalse(cp.parse("dq"));
		assertFalse(cp.parse("q"));
		assertTrue(cp.parse(":w"));
		assertEquals(":w", cp._operation);
	}

}
