/*
 * Starts an emulated GPS device and the MIDlet, queries for devices and selects the device. It
 * then checks that the device's Bluetooth address lands in the configuration.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.controller.Controller;

import org.junit.Test;

public class DeviceDiscoveryTest {

	@Test
	public void queryFindsTheGPSDeviceAndSelectStoresItsAddress() throws Exception {
		String[] device = gps(GGA);
		start(TrakkcorMIDlet.class.getName());

		select("Device Discovery");
		on("Device List");
		press("Query...");
		// The list shows the friendly name (device[1]), while the configuration keeps the address
		// (device[0]).
		waitFor("the device in the list", () -> entries().contains(device[1]));
		select(device[1]);

		on("trakkcor");
		assertEquals(device[0], Controller.getInstance(null).getConfiguration().getBluetoothAddress());
	}
}
