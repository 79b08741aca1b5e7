/*
 * Parses one NMEA GGA sentence into position and fix-quality values that callers can only read.
 * The constructor splits the comma-separated text and reads the fields in their fixed order. It
 * converts ddmm.mmmm coordinates to signed decimal degrees and sets blank or unparsable numeric
 * fields to zero. A quality field of "0" zeroes every value and clears the stored sentence.
 */
package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.util.StringTokenizer;

import java.util.Date;

public class GGAInfo {
    /**
     * Set from the device clock when the object is built; the UTC field of the sentence is never
     * read.
     */
    private Date utcDate;

    private double latitude;

    private double longitude;

    private int qualityIndicator;

    private int numberOfSatellites;

    private double hdop;

    private double altitude;

    private double geoidealSeparation;

    private String ggaMessage;

    public GGAInfo (String ggaMessage) {
        this.ggaMessage = ggaMessage;
        StringTokenizer tokenizer = new StringTokenizer(ggaMessage, ",");
        // Tokens are read strictly in GGA field order, so dropping any skip would shift every
        // later value into the wrong field.
        tokenizer.nextToken(); // GGA
        tokenizer.nextToken(); // UTC
        String tmpNmeaLatitude = tokenizer.nextToken();
        String tmpDirectionNorthSouth = tokenizer.nextToken();
        String tmpNmeaLongitude = tokenizer.nextToken();
        String tmpDirectionEastWest = tokenizer.nextToken();
        String tmpQualityIndicator = tokenizer.nextToken();
        String tmpNumberOfSatellites = tokenizer.nextToken();
        String tmpHdop = tokenizer.nextToken();
        String tmpAltitude = tokenizer.nextToken();
        tokenizer.nextToken(); // altitude unit
        String tmpGeoidealSeparation = tokenizer.nextToken();
        tokenizer.nextToken(); // geoidal separation unit
        tokenizer.nextToken(); // fill field
        tokenizer.nextToken(); // differential reference station ID
        tokenizer.nextToken(); // checksum
        utcDate = new Date();

        // In GGA, quality "0" means no fix, so all values become zero and ggaMessage becomes "".
        if (tmpQualityIndicator.equals("0")) {
            this.ggaMessage = "";
            latitude = 0.0;
            longitude = 0.0;
            qualityIndicator = 0;
            numberOfSatellites = 0;
            hdop = 0.0;
            geoidealSeparation = 0.0;
            altitude = 0.0;
            return;
        }

        // Degrees are the digits before the last two digits in front of the point, and minutes are
        // the rest. For example "4717.112671" gives 47 + 17.112671/60 ≈ 47.2852, negated for "S".
        // A value without a '.' or with bad digits throws out of the constructor.
        if (tmpNmeaLatitude.length() > 0) {
            int point = tmpNmeaLatitude.indexOf(".");
            double minutes = Double.parseDouble(tmpNmeaLatitude.substring(point - 2, tmpNmeaLatitude.length()));
            double degrees = Double.parseDouble(tmpNmeaLatitude.substring(0, point - 2));
            double decimalLatitude = degrees + (minutes / 60);
            if (tmpDirectionNorthSouth.equals("S")) {
                decimalLatitude = -decimalLatitude;
            }
            latitude = decimalLatitude;
        } else {
            latitude = 0.0;
        }

        // Longitude is split the same way but keeps three degree digits: "00833.914843" gives 8 +
        // 33.914843/60 ≈ 8.5652, negated for "W".
        if (tmpNmeaLongitude.length() > 0) {
            int point = tmpNmeaLongitude.indexOf(".");
            double minutes = Double.parseDouble(tmpNmeaLongitude.substring(point - 2, tmpNmeaLongitude.length()));
            double degrees = Double.parseDouble(tmpNmeaLongitude.substring(0, point - 2));
            double decimalLongitude = degrees + (minutes / 60);
            if (tmpDirectionEastWest.equals("W")) {
                decimalLongitude = -decimalLongitude;
            }
            longitude = decimalLongitude;
        } else {
            longitude = 0.0;
        }

        // Each remaining numeric field falls back to zero on its own, so one bad field does not
        // reject the whole sentence.
        try {
            altitude = Double.parseDouble(tmpAltitude);
        } catch (NumberFormatException nfe) {
            altitude = 0.0;
        }

        try {
            numberOfSatellites = Integer.parseInt(tmpNumberOfSatellites);
        } catch (NumberFormatException nfe) {
            numberOfSatellites = 0;
        }

        try {
            qualityIndicator = Integer.parseInt(tmpQualityIndicator);
        } catch (NumberFormatException nfe) {
            qualityIndicator = 0;
        }

        try {
            hdop = Double.parseDouble(tmpHdop);
        } catch (NumberFormatException nfe) {
            hdop = 0.0;
        }

        try {
            geoidealSeparation = Double.parseDouble(tmpGeoidealSeparation);
        } catch (NumberFormatException nfe) {
            geoidealSeparation = 0.0;
        }
    }

    public Date getUtcDate() {
        return utcDate;
    }

    public double getLatitude() {
        return latitude;
    }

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

    public String getGGAMessage() {
        return ggaMessage;
    }
}
