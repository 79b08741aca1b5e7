package ch.lorneza.mobile.trakkcor.controller.listener;

import javax.bluetooth.RemoteDevice;

/**
 * Callback for changes of the list of discovered Bluetooth devices.
 */
public interface BluetoothDeviceListener {

	void deviceAdded(RemoteDevice device);

	void allDevicesRemoved();

}
