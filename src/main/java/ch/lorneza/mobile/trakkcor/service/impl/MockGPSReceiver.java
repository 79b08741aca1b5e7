/*
 * Imitates a GPS receiver without hardware. start checks that a Bluetooth address is set, then
 * schedules a Timer that fires at once and every millis milliseconds. Each run builds a fixed
 * sample sentence of the chosen message type into lastMessage and calls notifyListeners, which
 * passes a message on only when messageType and the message's class agree. Calling start again
 * cancels the running timer first.
 */
package ch.lorneza.mobile.trakkcor.service.impl;

import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;

import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import net.sf.microlog.Logger;

public class MockGPSReceiver implements GPSReceiver {
    private final Vector listeners = new Vector(2);
    private static final Logger logger = Logger.getLogger();
    private String bluetoothAddress;
    /**
     * Written on the timer thread and read in notifyListeners, which callers may also run from
     * their own thread.
     */
    private volatile NMEAMessage lastMessage;
    private NMEAMessageType messageType;
    private Timer timer;

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void addListener(GPSListener g) {
        // Vector allows duplicates, so a listener added twice is called twice per message.
        listeners.addElement(g);
    }

    public void removeListener(GPSListener listener) {
        listeners.removeElement(listener);
    }

    public void notifyListeners() {
        Enumeration e = listeners.elements();
        while (e.hasMoreElements()) {
            GPSListener listener = (GPSListener) e.nextElement();
            // Dispatch follows messageType; a message built for another type is not passed on.
            // With a null type, no listener is called.
            if (messageType == NMEAMessageType.GPGGA && lastMessage instanceof GPGGAMessage) {
                listener.GGAReceived((GPGGAMessage) lastMessage);
            }
            if (messageType == NMEAMessageType.GPRMC && lastMessage instanceof GPRMCMessage) {
                listener.GPRMCReceived((GPRMCMessage) lastMessage);
            }
        }
    }

    public void start(long millis) {
        // The address is only checked here; the sample sentences do not depend on it.
        if (bluetoothAddress == null) {
            throw new IllegalStateException("Bluetooth address is not set");
        }
        TimerTask task = new TimerTask() {
            public final void run() {
                logger.debug("GPSTimerTask.run: " + lastMessage);
                // With no type, or any other type, lastMessage keeps its old value, yet listeners
                // are still notified.
                if (messageType == NMEAMessageType.GPGGA) {
                    lastMessage = messageType
                        .createNMEAMessage("$GPGGA,130305.0,4717.115,N,00833.912,E,1,08,0.94,00499,M,047,M,,*");
                } else if (messageType == NMEAMessageType.GPRMC) {
                    lastMessage = messageType
                        .createNMEAMessage("$GPRMC,191410.00,A,4735.5634,N,00739.3538,E,0.0,0.0,181102,0.4,E,A*19");
                }
                notifyListeners();
            }
        };

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // millis must be positive, or Timer.schedule throws IllegalArgumentException.
        timer.schedule(task, 0l, millis);
    }

    public void stop() {
        // The cancelled timer stays referenced; start replaces it with a new Timer.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setNMEAMessageType(NMEAMessageType messageType) {
        this.messageType = messageType;
    }
}
