/*
 * Checks that a track keeps only valid fixes of either type. It also checks that serialize and the
 * byte-array constructor round-trip the track's id and points in order, and that data of another
 * serial version is refused.
 */
package ch.lorneza.mobile.trakkcor.rms;

import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;

import java.util.Enumeration;

import org.junit.Test;

public class RMSTrackTest {
	private static final String GGA = "$GPGGA,120010.00,4722.8120,N,00832.4420,E,1,08,0.9,408.0,M,47.7,M,,*64";

	private static final String RMC = "$GPRMC,120010.00,A,4722.8120,N,00832.4420,E,2.1,84.4,171226,,,A*65";

	@Test
	public void keepsOnlyValidFixesAndReadsBackWhatItSerialized() throws Exception {
		RMSTrack track = new RMSTrack(4);
		track.addPoint(NMEAMessageType.GPGGA.createNMEAMessage(GGA));
		track.addPoint(NMEAMessageType.GPGGA.createNMEAMessage("$GPGGA,120000.00,,,,,0,00,99.9,,M,,M,,*5C"));
		track.addPoint(NMEAMessageType.GPRMC.createNMEAMessage(RMC));
		// Three points were added and the quality-0 GGA was dropped, so two remain.
		assertEquals(2, track.size());

		RMSTrack read = new RMSTrack(RMSTrack.serialize(track));
		assertEquals(4, read.getId());
		Enumeration points = read.points();
		assertEquals(GGA, ((NMEAMessage) points.nextElement()).getMessage());
		assertEquals(RMC, ((NMEAMessage) points.nextElement()).getMessage());
		assertEquals(2, read.size());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAnotherSerialVersion() throws Exception {
		byte[] data = RMSTrack.serialize(new RMSTrack(1));
		// The constructor reads index 7 as part of the serial version, so changing it must make
		// the constructor throw.
		data[7] = 3;
		new RMSTrack(data);
	}
}
