/*
 * Parses one comma-separated RMC sentence into position, speed and status, reading fields by
 * position and keeping the raw sentence for storage. parseMessage must run before the getters. A
 * "V" status stops parsing early, so position and speed stay 0, status stays null and the stored
 * text becomes empty.
 */
package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.util.StringTokenizer;

import java.util.Date;

public class GPRMCMessage implements NMEAMessage {
	private String message;

	private Date utcDate;

	private double latitude;

	private double longitude;

	private double speedOverGround;

	private String status;

	/**
	 * Every field up to the checksum token is consumed in order, even unused ones, so the named
	 * fields land on the right positions.
	 */
	public void parseMessage(String message) {
		this.message = message;

		StringTokenizer st = new StringTokenizer(message, ",");

		st.nextToken(); // $GPRMC,

		st.nextToken(); // 024813.640,

		String statusValidness = st.nextToken(); // A,

		String latitudeStr = st.nextToken(); // 4807.038,
		String latitudeNorthOrSouthStr = st.nextToken(); // N,
		String longitudeStr = st.nextToken(); // 01131.000,
		String longitudeDirectionStr = st.nextToken(); // E

		String speedOverGroundStr = st.nextToken(); // 022.4,

		st.nextToken(); // 084.4,

		st.nextToken(); // 230394,

		st.nextToken(); // 003.1,

		st.nextToken(); // W*6A,

		// date is not parsed, but set
		this.utcDate = new Date();

		// Status is assigned only after this check, so a void sentence leaves it null, which
		// isValid treats as invalid.
		if (statusValidness.equals("V")) {
			this.message = "";
			return;
		}
		// compute with sign
		this.latitude = NMEAMessageParsingUtil.parseLatitude(latitudeStr,
				latitudeNorthOrSouthStr);
		// Example: "01131.000" with "E" is split two digits before the dot into 11 + 31.000/60 =
		// 11.516667.
		this.longitude = NMEAMessageParsingUtil.parseLongitude(longitudeStr,
				longitudeDirectionStr);

		this.speedOverGround = NMEAMessageParsingUtil
				.parseTolerantDouble(speedOverGroundStr);
		this.status = statusValidness;
	}

	/**
	 * @return Returns the message.
	 */
	public String getMessage() {
		return message;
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

	/**
	 * @return Returns the speedOverGround.
	 */
	public double getSpeedOverGround() {
		return speedOverGround;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	public boolean isValid() {
		if (this.status == null || this.status.equals("V"))
			return false;
		return true;
	}

}
