/*
 * Fixed set of the two supported NMEA sentence kinds, each pairing a sentence prefix with the
 * class that parses it. findMessageType picks a kind from the start of a raw sentence, and valueOf
 * picks one from an exact stored prefix. createNMEAMessage builds and parses a message
 * reflectively.
 */
package ch.lorneza.mobile.trakkcor.model;

import net.sf.microlog.Logger;

/**
 * Type safe enum for nmea messages
 * 
 */
public class NMEAMessageType {

	private final String prefix;

	private final Class nmeaMessageClazz;

	private static final Logger logger = Logger.getLogger();

	public final static NMEAMessageType GPGGA = new NMEAMessageType("$GPGGA", GPGGAMessage.class);

	public final static NMEAMessageType GPRMC = new NMEAMessageType("$GPRMC", GPRMCMessage.class);

	private NMEAMessageType(final String prefix, final Class nmeaMessageClazz) {
		this.prefix = prefix;
		this.nmeaMessageClazz = nmeaMessageClazz;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public Class getNmeaMessageClazz() {
		return this.nmeaMessageClazz;
	}

	public static NMEAMessageType findMessageType(String nmea) {
		if (nmea.startsWith(GPGGA.prefix))
			return GPGGA;
		// Sentences beginning "$--RMC" are also handled by the RMC parser.
		if (nmea.startsWith(GPRMC.prefix) || nmea.startsWith("$--RMC")) {
			return GPRMC;
		}
		throw new IllegalArgumentException(
				"could not find Message Type with message: " + nmea);
	}

	public static NMEAMessageType valueOf(String nmeaMessageType) {
		if (nmeaMessageType.equals(GPGGA.prefix)) {
			return GPGGA;
		}
		if (nmeaMessageType.equals(GPRMC.prefix)) {
			return GPRMC;
		}
		// Any unmatched prefix falls back to GPGGA rather than failing.
		return GPGGA;
	}

	public NMEAMessage createNMEAMessage(String nmea) {
		NMEAMessage message;
		try {
			// newInstance needs a public no-argument constructor. On failure the error is logged
			// and null is returned.
			message = (NMEAMessage) nmeaMessageClazz.newInstance();
			message.parseMessage(nmea);
			return message;
		} catch (InstantiationException e) {
			logger.error("error whil creating NMEAMessage: " + e);
		} catch (IllegalAccessException e) {
			logger.error("error whil creating NMEAMessage: " + e);
		}
		return null;
	}
}
