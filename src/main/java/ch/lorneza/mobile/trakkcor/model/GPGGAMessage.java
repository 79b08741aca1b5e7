/*
 * Parses one comma-separated GGA sentence into fix fields, reading them by position one token at a
 * time, and keeps the raw sentence for storage. parseMessage must run before any getter, because
 * the getters return its results. isValid reports whether a fix was present. When the quality
 * field is "0", the coordinates and numbers are skipped and stay 0, and the stored text becomes
 * empty.
 */
package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.util.StringTokenizer;

import java.util.Date;

public class GPGGAMessage implements NMEAMessage {
	private String message;

	private Date utcDate;

	private double latitude;

	private double longitude;

	private int qualityIndicator;

	private int numberOfSatellites;

	private double hdop;

	private double altitude;

	private double geoidealSeparation;

	/**
	 * Tokens are consumed in fixed sentence order, and each nextToken call, including those for
	 * skipped fields, keeps the later fields aligned; dropping one would shift every value after
	 * it.
	 */
	public void parseMessage(String message) {
		this.message = message;

		StringTokenizer st = new StringTokenizer(message, ",");
		st.nextToken(); // $GPGGA

		st.nextToken();// 160706.000,

		String latitudeStr = st.nextToken();// 4050.9930,
		String latitudeNSIndicatorStr = st.nextToken();// N,
		String longitudeStr = st.nextToken();// 07621.0860,
		String longitudeEWIndicatorStr = st.nextToken();// E,

		String qualityIndicatorStr = st.nextToken();// 1,

		String numberOfSatellitesStr = st.nextToken();// 09,
		String hdopStr = st.nextToken();// 0.9,
		String altitudeStr = st.nextToken();// 440.7,
		st.nextToken();// M,

		String geoidealSeparationStr = st.nextToken();// 47.7,
		st.nextToken();// M,

		st.nextToken();// ,

		st.nextToken();// ,

		st.nextToken();// *22

		// date is not parsed, but set
		this.utcDate = new Date();

		// A quality of "0" means no fix. Returning here leaves qualityIndicator at 0, so isValid
		// is false and a track's addPoint rejects the message.
		if (qualityIndicatorStr.equals("0")) {
			this.message = "";
			return;
		}

		// sign
		this.latitude = NMEAMessageParsingUtil.parseLatitude(latitudeStr,
				latitudeNSIndicatorStr);
		// Degrees and minutes are split two digits before the dot. For example, "07621.0860" with
		// "E" gives 76 + 21.086/60 = 76.351433, and "W" would negate it.
		this.longitude = NMEAMessageParsingUtil.parseLongitude(longitudeStr,
				longitudeEWIndicatorStr);

		// simple numbers
		this.altitude = NMEAMessageParsingUtil.parseTolerantDouble(altitudeStr);
		this.numberOfSatellites = NMEAMessageParsingUtil
				.parseTolerantInt(numberOfSatellitesStr);
		this.qualityIndicator = NMEAMessageParsingUtil
				.parseTolerantInt(qualityIndicatorStr);
		this.hdop = NMEAMessageParsingUtil.parseTolerantDouble(hdopStr);
		this.geoidealSeparation = NMEAMessageParsingUtil
				.parseTolerantDouble(geoidealSeparationStr);

	}

	/**
	 * @return Returns the utcDate.
	 */
	public Date getUtcDate() {
		return utcDate;
	}

	/**
	 * @return Returns the latitude.
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * @return Returns the longitude.
	 */
	public double getLongitude() {
		return longitude;
	}

	public int getQualityIndicator() {
		return qualityIndicator;
	}

	public int getNumberOfSatellites() {
		return numberOfSatellites;
	}

	public double getHdop() {
		return hdop;
	}

	public double getAltitude() {
		return altitude;
	}

	public double getGeoidealSeparation() {
		return geoidealSeparation;
	}

	public String getMessage() {
		return message;
	}

	public boolean isValid() {
		if (this.qualityIndicator != 0)
			return true;
		return false;
	}

}
