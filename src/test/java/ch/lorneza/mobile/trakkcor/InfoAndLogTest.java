/*
 * Checks the Info screen's version, and that the log screen shows only messages at or above the
 * logger's level. Both tests share one started phone and end on "trakkcor", so they can run in
 * either order.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.sf.microlog.Level;
import net.sf.microlog.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

public class InfoAndLogTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start(TrakkcorMIDlet.class.getName());
	}

	@Test
	public void infoShowsTheVersion() {
		select("Info");
		on("Info");
		assertEquals(Constants.TRAKKCOR_VERSION, text("Version: "));
		press("Back");
		on("trakkcor");
	}

	@Test
	public void logShowsTheMessagesAtOrAboveTheLevel() {
		saveOptionsWithPeriod("");
		select("Log");
		on("log messages");
		// An empty period fails to parse and is logged at ERROR, and the assertions read each
		// entry as level, space, text and a newline.
		assertTrue(allText().contains("ERROR bluetoothAccessPeriod is not a valid number\n"));
		assertFalse(allText().contains("configuration url:="));
		press("Back");

		// The level is set on the shared Logger directly, so the INFO message from the next save
		// is kept.
		Logger.getLogger().logLevel = Level.INFO;
		saveOptionsWithPeriod("5");
		select("Log");
		on("log messages");
		assertTrue(allText().contains("INFO configuration bluetoothAccessPeriod:= 5\n"));
		press("Back");
		on("trakkcor");
	}

	private static void saveOptionsWithPeriod(String period) {
		select("Options");
		on("Options");
		type("GPS refresh period (in s)", period);
		press("Save");
		on("trakkcor");
	}
}
