/*
 * Collects remote Bluetooth devices and tells every registered listener when one is added or all
 * are cleared. It also holds an inquiry flag that is read and written under the object's lock.
 */
package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.controller.listener.BluetoothDeviceListener;

import java.util.Enumeration;
import java.util.Vector;

import javax.bluetooth.RemoteDevice;

import net.sf.microlog.Logger;

public class BluetoothDeviceList {

	private final Vector devices;

	private final Vector listeners;

	private volatile boolean inquiring;

	private static final Logger logger = Logger.getLogger();

	public BluetoothDeviceList() {
		devices = new Vector(5);
		listeners = new Vector(1);
	}

	public void removeAllDevices() {
		// Devices are cleared before listeners are told, so a listener that reads devices() sees
		// an empty list.
		devices.removeAllElements();
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			BluetoothDeviceListener listener = (BluetoothDeviceListener) e
					.nextElement();
			listener.allDevicesRemoved();
		}
	}

	public void addDevice(RemoteDevice device) {
		logger.debug(getClass().getName() + " device added: "
				+ device.getBluetoothAddress());
		// Duplicates are not checked, so adding the same device twice lists it twice and notifies
		// twice.
		devices.addElement(device);
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			BluetoothDeviceListener listener = (BluetoothDeviceListener) e
					.nextElement();
			listener.deviceAdded(device);
		}
	}

	/**
	 * The enumeration runs over the live vector, not a copy.
	 */
	public Enumeration devices() {
		return devices.elements();
	}

	public void addListener(BluetoothDeviceListener listener) {
		logger.debug(getClass().getName() + " listener added: " + listener);
		listeners.addElement(listener);
	}

	public synchronized boolean isInquery() {
		return inquiring;
	}

	public synchronized void setInquery(boolean inquery) {
		this.inquiring = inquery;
	}
}
