/*
 * Gathers the editor's JUnit test classes into one suite, and main runs that suite with the text
 * runner.
 */
package valnoVio.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class AllTests {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	/**
	 * JUnit 3 runners find this public static suite() by reflection, so a new test class runs here
	 * only once it is added between the markers.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("Test for valnoVio.test");
		//$JUnit-BEGIN$
		suite.addTestSuite(TextModificatorTest.class);
		suite.addTestSuite(DeleteCommandsTest.class);
		suite.addTestSuite(MotionCommandsTest.class);
		suite.addTestSuite(CommandParserTest.class);
		suite.addTestSuite(SearchReplaceTest.class);
		suite.addTestSuite(MatchBraceTest.class);
		suite.addTestSuite(EditCommandsTest.class);
		suite.addTestSuite(SearchTest.class);
		//$JUnit-END$
		return suite;
	}

}
