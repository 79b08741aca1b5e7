/*
 * Common contract for parsed NMEA sentences: parse text, then read position, text and validity.
 */
package ch.lorneza.mobile.trakkcor.model;

public interface NMEAMessage {

	public void parseMessage(String nmea);

	public double getLatitude();

	public double getLongitude();

	public String getMessage();

	public boolean isValid();
}
