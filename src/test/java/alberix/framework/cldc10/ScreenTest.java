/*
 * Runs NMEATestMIDlet on the emulated phone and presses its Test command. It checks that all four
 * checks pass and that Result's counters start over after Result.initialize.
 */
package alberix.framework.cldc10;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.example.NMEATestMIDlet;

import org.junit.Test;

public class ScreenTest {

	@Test
	public void testCommandRunsTheTestAndFillsResult() throws Exception {
		start(NMEATestMIDlet.class.getName());
		press("Test");
		// Passed, failed and errored only add up to four once every check of the run has been
		// counted.
		waitFor("all tests run", () -> Result.getPassedTests() + Result.getFailedTests() + Result.getErrorTests() == 4);
		assertEquals(4, Result.getPassedTests());
		assertEquals(4, Result.getTotalOfTests());

		// a second run counts its tests afresh, so the total stays that of one run
		Result.initialize();
		press("Test");
		waitFor("the second run", () -> Result.getPassedTests() + Result.getFailedTests() + Result.getErrorTests() == 4);
		assertEquals(4, Result.getTotalOfTests());
	}
}
