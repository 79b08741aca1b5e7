/*
 * Declares five getters through which controller code reaches the GPS receiver, screens looked up
 * by a name string, the stored configuration, the track list and the Bluetooth device list.
 */
package ch.lorneza.mobile.trakkcor.controller;

import ch.lorneza.mobile.trakkcor.model.BluetoothDeviceList;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;

import javax.microedition.lcdui.Displayable;

public interface ExecutionContext {

    public GPSReceiver getGPSReceiver();

    public Displayable getDisplayable(String uiName);

    public Configuration getConfiguration();

    public TrackList getTrackList();

    public BluetoothDeviceList getBluetoothDeviceList();

}
