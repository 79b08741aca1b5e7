/*
 * Declares a GPS position source. Callers set a Bluetooth address and an NMEA message type,
 * register GPSListeners, and then run it with start(millis) until stop is called.
 */
package ch.lorneza.mobile.trakkcor.service;

import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;

/**
 * Interface for getting position information from a GPS receiver
 */
public interface GPSReceiver {

    public void setBluetoothAddress(String bluetoothAddress);

    public void addListener(GPSListener gpsListener);

    public void removeListener(GPSListener gpsListener);

    public void notifyListeners();

    public void setNMEAMessageType(NMEAMessageType messageType);

    public void start(long millis);

    public void stop();
}
