/*
 * Declares sending either a single NMEA point or a whole Track to a server URL under a device ID.
 */
package ch.lorneza.mobile.trakkcor.service;

import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.Track;

public interface TrakkSender {

    public void sendSinglePoint(NMEAMessage point, String URL, String deviceID);

    public void sendTrakk(Track track, String URL, String deviceID);
}
