/*
 * Shows a GGA fix on the GPS screen. After the Options set $GPRMC, it shows an RMC fix from the
 * same emulated device.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.rms.Configuration;

import org.junit.Test;

public class GPSPositionTest {

	@Test
	public void showsTheGGAFieldsAndWithTypeRMCTheRMCFields() throws Exception {
		String[] device = gps(GGA, RMC);
		start(TrakkcorMIDlet.class.getName());
		Configuration configuration = Controller.getInstance(null).getConfiguration();
		configuration.setBluetoothAddress(device[0]);
		// The configuration is set directly rather than through the Options form, and a period of
		// 1 s keeps the wait for a fix short.
		configuration.setBluetoothAccessPeriod(1);

		select("GPS Position");
		on("GPS");
		waitFor("a fix", () -> text("Latitude: ") != null);
		// 4722.8120 is 47 degrees and 22.812 minutes, so 47 + 22.812/60 = 47.3802. Likewise
		// 00832.4420 gives 8 + 32.442/60 = 8.5407.
		assertEquals("47.3802", text("Latitude: "));
		assertEquals("8.5407", text("Longitude: "));
		assertEquals("8", text("Satellites: "));
		assertEquals("408.0", text("Altitude: "));
		assertEquals(GGA, text("NMEA: "));
		press("Back");

		on("trakkcor");
		select("Options");
		on("Options");
		choose("NMEA Message Type", "$GPRMC");
		press("Save");
		on("trakkcor");
		select("GPS Position");
		on("GPS");
		// The device sends both sentence types, so the test waits for the RMC sentence itself
		// before it reads the RMC fields.
		waitFor("an RMC fix", () -> RMC.equals(text("NMEA: ")));
		assertEquals("2.1", text("Speed (in knots): "));
		assertEquals("A", text("Status: "));
		press("Back");
	}
}
