/*
 * Collection of NMEA points with a size and an integer id.
 */
package ch.lorneza.mobile.trakkcor.model;

import java.util.Enumeration;

public interface Track {
	public void addPoint(NMEAMessage message);

	public Enumeration points();

	public int size();

	public int getId();
}
