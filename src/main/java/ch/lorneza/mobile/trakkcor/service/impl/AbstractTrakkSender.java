/*
 * Turns NMEA messages into a form-encoded request body and hands it to the subclass's transmit.
 * sendSinglePoint and sendTrakk both funnel into sendPoints, and they differ only in the trackID
 * and in the parameter name used for each point.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.service.TrakkSender;

import java.util.Enumeration;
import java.util.Vector;

import net.sf.microlog.Logger;

/**
 * abstract class to send data to server.
 * 
 */
public abstract class AbstractTrakkSender implements TrakkSender {
    private static final Logger logger = Logger.getLogger();

    /**
     * Receives the finished body and the target URL; how, and whether, it reaches the server is up
     * to the subclass.
     */
    public abstract void transmit(String data, String URL);

    private final void sendPoints(Enumeration points, String URL, String deviceID, int trackID,
        boolean isSinglePoint) {
        logger.debug("AbstractTrakkSender.send started...");
        StringBuffer requestBody;
        // The null checks run before any text is built, so nothing is transmitted on bad input.
        if (points == null) {
            throw new IllegalArgumentException("points cannot be null");
        }
        if (deviceID == null) {
            throw new IllegalArgumentException("deviceID cannot be null");
        }
        if (URL == null) {
            throw new IllegalArgumentException("URL cannot be null");
        }

        requestBody = new StringBuffer("deviceID=");
        requestBody.append(deviceID);
        requestBody.append("&trackID=" + trackID);

        String sentenceName = null;
        // Example: deviceID "d1" and track 7 with points A and B give
        // deviceID=d1&trackID=7&position[]=A&position[]=B, while a single point M gives
        // deviceID=d1&trackID=0&position=M.
        if (isSinglePoint) {
            sentenceName = "position";
        } else {
            sentenceName = "position[]";
        }
        while (points.hasMoreElements()) {
            NMEAMessage element = (NMEAMessage) points.nextElement();
            requestBody.append("&" + sentenceName + "=" + element.getMessage());
        }

        logger.debug("AbstractTrakkSender.send: data: " + requestBody);
        transmit(requestBody.toString(), URL);
        logger.debug("AbstractTrakkSender.send finished...");
    }

    public void sendTrakk(Track track, String URL, String deviceID) {
        logger.debug("AbstractTrakkSender.sendTrakk: track: " + track + " URL: " + URL
            + " deviceID: " + deviceID);
        // A null track fails here with a NullPointerException, before the argument checks in
        // sendPoints run.
        sendPoints(track.points(), URL, deviceID, track.getId(), false);
    }

    /**
     * transmit a single position
     */
    public void sendSinglePoint(NMEAMessage point, String URL, String deviceID) {
        logger.debug("AbstractTrakkSender.sendTrakk: sendSinglePoint: " + point + " URL: " + URL
            + " deviceID: " + deviceID);
        // Wrapping the point in a Vector lets the same loop build the body; trackID is always 0
        // for a single point.
        Vector points = new Vector();
        points.addElement(point);
        sendPoints(points.elements(), URL, deviceID, 0, true);
    }
}
