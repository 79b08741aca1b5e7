package ch.lorneza.mobile.trakkcor.model;

public class NMEAMessageParsingUtil {

	/**
	 * Tries to parse the string to double. If it's not possible 0.0 is returned
	 * 
	 * @param input
	 * @return the parsed value or 0.0
	 */
	public static double parseTolerantDouble(String input) {
		// An empty string, as sent for a missing NMEA field, throws NumberFormatException and
		// yields 0.0.
		double d = 0.0;
		try {
			d = Double.parseDouble(input);
		} catch (NumberFormatException ex) {
			// do nothing
		}
		return d;
	}

	/**
	 * Tries to parse the string to int. If not possible 0 is returned
	 * 
	 * @param input
	 * @return the parsed value or 0
	 */
	public static int parseTolerantInt(String input) {
		int i = 0;
		try {
			i = Integer.parseInt(input);
		} catch (NumberFormatException ex) {
			// do nothing
		}
		return i;
	}

	/**
	 * Converts an NMEA latitude (degrees followed by minutes) into decimal
	 * degrees, negative for the southern hemisphere.
	 * 
	 * @param latitudeStr
	 * @param latitudeNSIndicatorStr
	 * @return the latitude in decimal degrees, 0 for an empty string
	 */
	public static double parseLatitude(String latitudeStr,
			String latitudeNSIndicatorStr) {
		double latitude = 0;
		if (latitudeStr.length() > 0) {
			// The two digits before the dot are minutes and everything before them is degrees. A
			// non-empty value needs a dot with at least two digits in front of it, or substring
			// throws.
			int indexOfDot = latitudeStr.indexOf(".");
			double minutes = Double.parseDouble(latitudeStr.substring(
					indexOfDot - 2, latitudeStr.length()));
			double degrees = Double.parseDouble(latitudeStr.substring(0,
					indexOfDot - 2));
			latitude = degrees + minutes / 60;
			// Any indicator other than "S" is treated as north.
			if (latitudeNSIndicatorStr.equals("S"))
				latitude = -latitude;
		}
		return latitude;
	}

	/**
	 * Converts an NMEA longitude (degrees followed by minutes) into decimal
	 * degrees, negative for west.
	 * 
	 * @param longitudeStr
	 * @param longitudeDirectionStr
	 * @return the longitude in decimal degrees, 0 for an empty string
	 */
	public static double parseLongitude(String longitudeStr,
			String longitudeDirectionStr) {
		double longitude = 0;
		if (longitudeStr.length() > 0) {
			// For example, "07621.0860" splits into 076 and 21.0860, giving 76.3514.
			int indexOfDot = longitudeStr.indexOf(".");
			double minutes = Double.parseDouble(longitudeStr.substring(
					indexOfDot - 2, longitudeStr.length()));
			double degrees = Double.parseDouble(longitudeStr.substring(0,
					indexOfDot - 2));
			longitude = degrees + minutes / 60;
			// Any indicator other than "W" is treated as east.
			if (longitudeDirectionStr.equals("W"))
				longitude = -longitude;
		}
		return longitude;
	}
}
