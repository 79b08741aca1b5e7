/*
 * Checks that saving the Options form changes the running configuration, and that Exit stores it
 * so a fresh Configuration reads it back. It also checks that a stored "RS_CONFIG" record of
 * another serial version leaves the defaults in place.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.impl.HttpGetTrakkSender;
import ch.lorneza.mobile.trakkcor.service.impl.HttpPostTrakkSender;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import net.sf.microlog.Level;
import net.sf.microlog.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

public class OptionsTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		start(TrakkcorMIDlet.class.getName());
	}

	@Test
	public void saveChangesTheConfigurationAndExitStoresItForTheNextStart() throws Exception {
		select("Options");
		on("Options");
		type("URL", "http://localhost:1/track");
		// "1.5" ends up as a period of 60 below, the same value the defaults hold in the second
		// test.
		type("GPS refresh period (in s)", "1.5");
		type("DeviceID", "phone3");
		choose("NMEA Message Type", "$GPRMC");
		choose("HTTP Method", "GET");
		choose("Loglevel", "DEBUG");
		press("Save");
		on("trakkcor");

		Configuration saved = Controller.getInstance(null).getConfiguration();
		assertEquals("http://localhost:1/track", saved.getUrl());
		assertEquals(60, saved.getBluetoothAccessPeriod());
		assertEquals("phone3", saved.getDeviceId());
		assertSame(NMEAMessageType.GPRMC, saved.getNmeaMessageType());
		assertEquals("GET", saved.getTrakkSender().toString());
		assertEquals("DEBUG", saved.getLogLevel());

		select("Exit");
		// The HttpPostTrakkSender passed here is replaced by the stored GET choice, as the class
		// check below shows.
		Configuration read = new Configuration(new HttpPostTrakkSender());
		// Storing follows Exit, so init is retried until the stored device id shows up. The lambda
		// wraps PlugInException because a BooleanSupplier can't throw checked exceptions.
		waitFor("the configuration stored", () -> {
			try {
				read.init();
			} catch (PlugInException e) {
				throw new RuntimeException(e);
			}
			return "phone3".equals(read.getDeviceId());
		});
		assertEquals("http://localhost:1/track", read.getUrl());
		assertEquals(60, read.getBluetoothAccessPeriod());
		assertSame(NMEAMessageType.GPRMC, read.getNmeaMessageType());
		assertEquals(HttpGetTrakkSender.class, read.getTrakkSender().getClass());
		assertSame(Level.DEBUG, Logger.getLogger().logLevel);
	}

	@Test
	public void aRecordOfAnotherSerialVersionKeepsTheDefaults() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The record is laid out as a long serial version followed by an address and a URL. init
		// is expected to drop it whole rather than take the address or the URL.
		out.writeLong(6);
		out.writeUTF("00AA00AA00AA");
		out.writeUTF("http://localhost:1/old");
		out.close();
		RecordStore store = RecordStore.openRecordStore("RS_CONFIG", true);
		// Record ids in an RMS store start at 1, so an existing first record is overwritten and an
		// empty store gets one added.
		if (store.getNumRecords() == 0) {
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
		} else {
			store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
		}
		store.closeRecordStore();

		Configuration read = new Configuration(new HttpPostTrakkSender());
		read.init();
		assertEquals("", read.getBluetoothAddress());
		assertEquals("http://www.", read.getUrl());
		assertEquals(60, read.getBluetoothAccessPeriod());
		assertSame(NMEAMessageType.GPGGA, read.getNmeaMessageType());
	}
}
