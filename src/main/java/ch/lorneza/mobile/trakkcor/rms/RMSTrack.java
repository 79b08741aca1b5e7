/*
 * Track kept in memory as a vector of valid NMEA messages, with a byte format for storing it as
 * one record. serialize writes a long version 2, the int id and the int point count, then each
 * point's raw sentence with writeUTF. The byte-array constructor reads the same layout back and
 * re-parses each sentence.
 */
package ch.lorneza.mobile.trakkcor.rms;

import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.model.Track;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import net.sf.microlog.Logger;

public class RMSTrack implements Track {

	private final int id;

	private final Vector points;

	private static final Logger logger = Logger.getLogger();

	public RMSTrack(int id) {
		this.id = id;
		points = new Vector();
	}

	/**
	 * A version other than 2 throws IllegalArgumentException, which escapes unwrapped because only
	 * IOException is caught. An unknown sentence prefix from findMessageType escapes the same way.
	 */
	public RMSTrack(final byte[] data) throws RMSSerializeException {
		final DataInputStream dis;
		final ByteArrayInputStream bis = new ByteArrayInputStream(data);
		dis = new DataInputStream(bis);
		try {
			final long serialVersion = dis.readLong();
			if (serialVersion != 2)
				throw new IllegalArgumentException("serial version must be: "
						+ 2);
			points = new Vector();
			id = dis.readInt();
			final int size = dis.readInt();
			for (int index = 0; index < size; index++) {
				String nmeaString = dis.readUTF();
				NMEAMessageType type = NMEAMessageType
						.findMessageType(nmeaString);
				NMEAMessage message = type.createNMEAMessage(nmeaString);
				addPoint(message);
			}
		} catch (final IOException e) {
			throw new RMSSerializeException(e);
		} finally {
			try {
				bis.close();
			} catch (final IOException e) {
				throw new RMSSerializeException(e);
			}
		}
	}

	/**
	 * Invalid messages are dropped silently, so size counts only accepted points.
	 */
	public void addPoint(NMEAMessage message) {
		if (message.isValid())
			points.addElement(message);
	}

	public Enumeration points() {
		return points.elements();
	}

	public int size() {
		return points.size();
	}

	public int getId() {
		return id;
	}

	/**
	 * An empty track with id 5 gives 8 + 4 + 4 = 16 bytes, and each sentence adds its encoded
	 * length plus two length bytes.
	 */
	public static byte[] serialize(Track track) throws RMSSerializeException {
		DataOutputStream dos;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		byte[] trackAsBytes = null;
		try {
			logger.debug(track.toString());
			dos.writeLong(2);
			dos.writeInt(track.getId());
			// The count written here must equal the number of messages the enumeration yields,
			// since the reader loops exactly that many times.
			dos.writeInt(track.size());
			Enumeration points = track.points();
			while (points.hasMoreElements()) {
				NMEAMessage message = (NMEAMessage) points.nextElement();
				dos.writeUTF(message.getMessage());
			}
			trackAsBytes = baos.toByteArray();
		} catch (final IOException e) {
			throw new RMSSerializeException(e);
		} finally {
			try {
				baos.close();
			} catch (final IOException e) {
				throw new RMSSerializeException(e);
			}
		}
		return trackAsBytes;
	}

	public String toString() {
		return "id: " + id + "\npoints.size(): " + points.size();
	}

}
