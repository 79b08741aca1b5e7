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
		waitFor("all tests run", () -> Result.getRunnedTests() == Result.getTotalOfTests());
		assertEquals(4, Result.getPassedTests());
		assertEquals(0, Result.getFailedTests() + Result.getErrorTests());
	}
}
