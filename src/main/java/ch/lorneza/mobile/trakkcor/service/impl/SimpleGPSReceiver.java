/*
 * Reads positions from a Bluetooth serial GPS device on a Timer. Each tick opens a fresh btspp
 * connection to the set address and reads one buffer. It then cuts out the first sentence that
 * starts with the message type's prefix and ends at CRLF, parses it into lastMessage and notifies
 * listeners. A tick tries up to five times before giving up until the next tick.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import net.sf.microlog.Logger;

public class SimpleGPSReceiver implements GPSReceiver {
    private final Vector listeners = new Vector(2);
    private static final Logger logger = Logger.getLogger();
    private String bluetoothAddress;
    private volatile NMEAMessage lastMessage;
    private NMEAMessageType messageType;
    /**
     * Scratch text shared across attempts and overwritten by the timer thread each time.
     */
    private String rawMessage;
    private Timer timer;

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void addListener(GPSListener g) {
        listeners.addElement(g);
    }

    public void removeListener(GPSListener listener) {
        listeners.removeElement(listener);
    }

    public void notifyListeners() {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            GPSListener listener = (GPSListener) e.nextElement();
            // Dispatch depends only on the runtime class of lastMessage, not on messageType;
            // nothing is sent while lastMessage is null.
            if (lastMessage instanceof GPGGAMessage) {
                listener.GGAReceived((GPGGAMessage) lastMessage);
            }
            if (lastMessage instanceof GPRMCMessage) {
                listener.GPRMCReceived((GPRMCMessage) lastMessage);
            }
        }
    }

    public void start(long millis) {
        if (bluetoothAddress == null) {
            throw new IllegalStateException("Bluetooth address is not set");
        }
        TimerTask task = new TimerTask() {
            public final void run() {
                StreamConnection streamConnection = null;
                InputStream inputStream = null;
                boolean valid = false;
                int attempts = 0;
                // An attempt counts even when it throws; after five failed attempts the tick ends
                // without notifying anyone.
                while (!valid && attempts < 5) {
                    try {
                        attempts++;
                        // Channel 1 on the device is always used.
                        String connectionURL = "btspp://" + bluetoothAddress + ":1";
                        streamConnection = (StreamConnection) Connector.open(connectionURL,
                            Connector.READ);
                        inputStream = streamConnection.openInputStream();
                        byte[] b = new byte[256];
                        // A single read of at most 256 bytes; buffer positions it does not fill
                        // stay zero and end up in the string as NUL characters.
                        inputStream.read(b);
                        rawMessage = new String(b);
                        logger.debug("message : " + rawMessage);
                        inputStream.close();
                        streamConnection.close();
                        inputStream = null;
                        streamConnection = null;
                        // A null messageType throws here, and the outer catch logs it as a failed
                        // attempt.
                        int startIndex = rawMessage.indexOf(messageType.getPrefix());
                        int endIndex = rawMessage.indexOf("\r\n", startIndex);
                        // indexOf with a start of -1 searches from 0, so startIndex must be
                        // checked on its own. Example: with the prefix at 40 and the next CRLF at
                        // 110, characters 40 to 109 are kept. A sentence cut off at the 256-byte
                        // limit has no CRLF, so the attempt is retried.
                        if (startIndex != -1 && startIndex < endIndex) {
                            rawMessage = rawMessage.substring(startIndex, endIndex);

                            try {
                                // A parse failure is only logged; the old lastMessage is then sent
                                // to listeners again, and the attempt still counts as valid.
                                lastMessage = messageType.createNMEAMessage(rawMessage);
                            } catch (Exception e) {
                                logger.error(e.toString());
                            }
                            notifyListeners();
                            valid = true;
                        }
                    } catch (Exception e) {
                        logger.error(e.toString(), e);

                    } finally {
                        try {
                            // These closes matter only when an exception skipped the ones above,
                            // since those set both references to null.
                            if (streamConnection != null) {
                                streamConnection.close();
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        };

        // Cancelling the old timer leaves only the new task scheduled.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, 0l, millis);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setNMEAMessageType(NMEAMessageType messageType) {
        this.messageType = messageType;
    }
}
