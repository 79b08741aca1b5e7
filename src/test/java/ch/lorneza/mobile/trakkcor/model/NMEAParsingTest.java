/*
 * Unit checks of NMEA parsing: coordinate conversion, tolerant number parsing, sentence type
 * lookup, field tokenizing and invalid fixes.
 */
package ch.lorneza.mobile.trakkcor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import ch.lorneza.mobile.trakkcor.util.StringTokenizer;

import org.junit.Test;

public class NMEAParsingTest {

	@Test
	public void coordinatesAreDecimalDegreesSignedByHemisphere() {
		// ddmm.mmmm becomes degrees: 47 + 17.1125/60 = 47.28521. S and W negate, so 07621.0860 W
		// is -(76 + 21.086/60) = -76.35143.
		assertEquals(47.28521, NMEAMessageParsingUtil.parseLatitude("4717.1125", "N"), 0.00001);
		assertEquals(-47.28521, NMEAMessageParsingUtil.parseLatitude("4717.1125", "S"), 0.00001);
		assertEquals(8.56525, NMEAMessageParsingUtil.parseLongitude("00833.9150", "E"), 0.00001);
		assertEquals(-76.35143, NMEAMessageParsingUtil.parseLongitude("07621.0860", "W"), 0.00001);
		// Empty fields give 0.0 rather than an exception.
		assertEquals(0.0, NMEAMessageParsingUtil.parseLatitude("", ""), 0.0);
	}

	@Test
	public void numbersThatDoNotParseAreZero() {
		assertEquals(0.0, NMEAMessageParsingUtil.parseTolerantDouble(""), 0.0);
		assertEquals(408.5, NMEAMessageParsingUtil.parseTolerantDouble("408.5"), 0.0);
		// "0.9" is not a whole number, so the int parse gives 0 rather than a truncated value,
		// while "08" parses to 8.
		assertEquals(0, NMEAMessageParsingUtil.parseTolerantInt("0.9"));
		assertEquals(8, NMEAMessageParsingUtil.parseTolerantInt("08"));
	}

	@Test
	public void messageTypesAreFoundByPrefixAndByName() {
		assertSame(NMEAMessageType.GPGGA, NMEAMessageType.findMessageType("$GPGGA,1"));
		assertSame(NMEAMessageType.GPRMC, NMEAMessageType.findMessageType("$GPRMC,1"));
		// "$--RMC" still finds GPRMC, so the match does not need the GP prefix.
		assertSame(NMEAMessageType.GPRMC, NMEAMessageType.findMessageType("$--RMC,1"));
		try {
			NMEAMessageType.findMessageType("$GPGSV,1");
			throw new AssertionError("no type for GSV");
		} catch (IllegalArgumentException expected) {
		}
		assertSame(NMEAMessageType.GPRMC, NMEAMessageType.valueOf("$GPRMC"));
		// Unlike findMessageType, valueOf falls back to GPGGA for an unknown name instead of
		// throwing.
		assertSame(NMEAMessageType.GPGGA, NMEAMessageType.valueOf("$GPGSV"));
	}

	@Test
	public void tokenizerGivesEmptyFieldsAndThenNull() {
		StringTokenizer tokens = new StringTokenizer("a,,b,", ",");
		assertEquals("a", tokens.nextToken());
		assertEquals("", tokens.nextToken());
		assertEquals("b", tokens.nextToken());
		// A trailing delimiter yields no final empty token, and the tokenizer signals its end with
		// null, not an exception.
		assertNull(tokens.nextToken());
		assertNull(new StringTokenizer("", ",").nextToken());
	}

	@Test
	public void fixesWithoutQualityOrWithStatusVAreInvalid() {
		GPGGAMessage gga = new GPGGAMessage();
		gga.parseMessage("$GPGGA,120000.00,4722.8120,N,00832.4420,E,0,00,99.9,,M,,M,,*5C");
		assertFalse(gga.isValid());
		// A quality-0 fix keeps none of its fields, though the sentence carries coordinates: the
		// message is empty and the latitude is 0.0.
		assertEquals("", gga.getMessage());
		assertEquals(0.0, gga.getLatitude(), 0.0);
		GPRMCMessage rmc = new GPRMCMessage();
		rmc.parseMessage("$GPRMC,120000.00,V,4722.8120,N,00832.4420,E,,,171226,,,N*7F");
		assertFalse(rmc.isValid());
		assertEquals("", rmc.getMessage());
	}
}
