/*
 * Polls a Bluetooth GPS at a fixed period, takes the first complete $GPGGA sentence from each
 * read, parses it into GGAInfo and passes the result to registered listeners. setBluetoothAddress
 * must be called before start. start replaces any running timer with one that runs at once and
 * then every period milliseconds. Each run opens a new read-only connection and reads one buffer,
 * retrying up to five times until it finds a sentence. Listener callbacks run on the timer thread.
 */
package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import net.sf.microlog.Logger;

public class SimpleGPSReceiver implements GPSReceiver {
    private String message; // TODO part of data model
    /**
     * Written by the timer thread; volatile so that other threads see the latest parse.
     */
    private volatile GGAInfo ggaInfo; // TODO part of data model
    private final Vector listenerList = new Vector(2);
    private String bluetoothAddress;
    private static final Logger log = Logger.getLogger();
    private Timer timer;

    public SimpleGPSReceiver () {
    }

    public void setBluetoothAddress (String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void addListener(GPSListener listener) {
        listenerList.addElement(listener);
    }

    public void removeListener(GPSListener listener) {
        listenerList.removeElement(listener);
    }

    public void notifyListeners() {
        Enumeration enumListener = listenerList.elements();
        while (enumListener.hasMoreElements()) {
            GPSListener listener = (GPSListener) enumListener.nextElement();
            // Listeners receive the current ggaInfo, which is null if no sentence has parsed yet.
            listener.GGAReceived(ggaInfo);
        }
    }

    /**
     *
     * @param period in ms
     */
    public void start(long period) {
        // check existing bluetooth address
        if (bluetoothAddress == null) {
            throw new IllegalStateException("Bluetooth address is not set");
        }
        // check for running timer task
        if (timer != null) {
            // Cancelling first keeps a single polling timer, since each start creates a new Timer.
            timer.cancel();
        }
        TimerTask gpsTask = new GPSTimerTask(this);

        timer = new Timer();
        timer.schedule(gpsTask, 0, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private static class GPSTimerTask extends TimerTask {

        private final SimpleGPSReceiver owner;

        private GPSTimerTask(SimpleGPSReceiver receiver) {
            super();
            this.owner = receiver;
        }

        public void run() {
            StreamConnection conn = null;
            InputStream is = null;
            // A failed open, an exception or a buffer without a complete sentence each uses up one
            // of the five attempts in a period.
            int MAX_ATTEMPTS = 5;
            boolean ggaFound = false; // stop retrying once a GPGGA sentence was read
            int attempts = 0;
            while (!ggaFound && attempts < MAX_ATTEMPTS) {
                try {
                   attempts++;

                    // Opens RFCOMM channel 1 for reading and takes only one read of at most 256
                    // bytes. A sentence cut off at the buffer end is therefore not found, and the
                    // next attempt reconnects.
                    conn = (StreamConnection) Connector.open("btspp://" + owner.bluetoothAddress + ":1", Connector.READ);
                    is = conn.openInputStream();
                    byte[] dataBuffer = new byte[256];
                    is.read(dataBuffer);

                    owner.message = new String(dataBuffer);
                    // close connection as fast as possible
                    is.close();
                    conn.close();
                    is = null;
                    // Nulling the references after a normal close stops the finally block from
                    // closing them a second time.
                    conn = null;

                    // check string : contains $GPGGA
                    int start = owner.message.indexOf("$GPGGA");
                    // one sentence ends with \r\n
                    int end = owner.message.indexOf("\r\n", start);
                    // The start check is needed because a start of -1 makes the end search begin
                    // at index 0.
                    if (start != -1 && start < end) {
                        owner.message = owner.message.substring(start, end);
                        try {
                            owner.ggaInfo = new GGAInfo(owner.message);
                        } catch (Exception e) {
                            log.error(e.toString());
                        }
                        owner.notifyListeners();
                        ggaFound = true;
                    }
                } catch (Exception e) {
                    log.error(e.toString(), e);
                } finally {
                    // make sure communication line is closed
                    try {
                        if (conn != null) {
                            conn.close();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }
    }
}
