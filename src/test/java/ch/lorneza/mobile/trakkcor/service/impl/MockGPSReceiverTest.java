/*
 * Starts MockGPSReceiver with one listener that queues whichever fix type arrives, and checks that
 * the fix matches the type set before start.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MockGPSReceiverTest {

	@Test
	public void notifiesItsListenerWithAFixOfTheConfiguredType() throws Exception {
		BlockingQueue<NMEAMessage> fixes = new LinkedBlockingQueue<NMEAMessage>();
		MockGPSReceiver receiver = new MockGPSReceiver();
		receiver.setBluetoothAddress("000000000000");
		// Both callbacks feed one queue, so the casts below check which type was delivered.
		receiver.addListener(new GPSListener() {
			public void GGAReceived(GPGGAMessage message) {
				fixes.add(message);
			}

			public void GPRMCReceived(GPRMCMessage message) {
				fixes.add(message);
			}
		});

		receiver.setNMEAMessageType(NMEAMessageType.GPRMC);
		receiver.start(10000);
		// poll yields null after 5 s, and getLatitude on that null then fails the test.
		GPRMCMessage rmc = (GPRMCMessage) fixes.poll(5, TimeUnit.SECONDS);
		assertEquals(47.59272, rmc.getLatitude(), 0.00001);
		assertEquals("A", rmc.getStatus());

		receiver.setNMEAMessageType(NMEAMessageType.GPGGA);
		// The receiver is started again after only switching the type, with no stop between the
		// two starts.
		receiver.start(10000);
		GPGGAMessage gga = (GPGGAMessage) fixes.poll(5, TimeUnit.SECONDS);
		assertEquals(8, gga.getNumberOfSatellites());
		receiver.stop();
	}
}
