/*
 * Checks the request data AbstractTrakkSender builds, by overriding transmit to record "URL data"
 * instead of sending anything.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.rms.RMSTrack;

import org.junit.Test;

public class TrakkSenderBodyTest {
	private static final String GGA = "$GPGGA,120010.00,4722.8120,N,00832.4420,E,1,08,0.9,408.0,M,47.7,M,,*64";

	private static final String RMC = "$GPRMC,120010.00,A,4722.8120,N,00832.4420,E,2.1,84.4,171226,,,A*65";

	/**
	 * This is an instance field, and JUnit makes a new instance per test, so each test starts with
	 * an empty buffer.
	 */
	private final StringBuffer sent = new StringBuffer();

	private final AbstractTrakkSender sender = new AbstractTrakkSender() {
		public void transmit(String data, String URL) {
			sent.append(URL + " " + data);
		}
	};

	@Test
	public void aPointIsSentWithTrackIdZero() {
		NMEAMessage point = NMEAMessageType.GPGGA.createNMEAMessage(GGA);
		sender.sendSinglePoint(point, "http://localhost:1/t", "phone1");
		// A single point goes out with trackID 0 and a plain position key.
		assertEquals("http://localhost:1/t deviceID=phone1&trackID=0&position=" + GGA, sent.toString());
	}

	@Test
	public void aTrackIsSentWithItsIdAndEachPoint() {
		RMSTrack track = new RMSTrack(5);
		track.addPoint(NMEAMessageType.GPGGA.createNMEAMessage(GGA));
		track.addPoint(NMEAMessageType.GPRMC.createNMEAMessage(RMC));
		sender.sendTrakk(track, "http://localhost:1/t", "phone1");
		// A track sends its own id and one position[] pair per point, in the order the points were
		// added, for GGA and RMC alike.
		assertEquals("http://localhost:1/t deviceID=phone1&trackID=5&position[]=" + GGA
				+ "&position[]=" + RMC, sent.toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aMissingDeviceIdIsRefused() {
		// A null device id is refused even for a track without points.
		sender.sendTrakk(new RMSTrack(5), "http://localhost:1/t", null);
	}
}
