package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.BluetoothDeviceList;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;

import net.sf.microlog.Logger;

/**
 * Prepare the discovery step during the inquiry phase of the application.
 * This Action fetches all devices from the discovery agent that are already
 * known to the local device and adds these to the <code>BlutoothDeviceList</code>.
 * 
 * Note that the list is cleared prior to the fetching of the device lists.
 * 
 */
public class DeviceDiscoveryPrepareAction implements Action {
	/**
	 * Fills the list from the local device's own knowledge without starting an inquiry.
	 */
	private final static Logger logger = Logger.getLogger();

	/**
	 * Executes the preparation of the inquery, add all the device from the
	 * list of preknownd devices and cached devices.
	 */
	public void execute(ExecutionContext context) {
		logger.debug("execute DeviceDiscoveryPrepareAction...");

		try {
			// getLocalDevice is the call that can throw BluetoothStateException; if it does, the
			// list is left untouched.
			final LocalDevice device = LocalDevice.getLocalDevice();
			final DiscoveryAgent dAgent = device.getDiscoveryAgent();

			final BluetoothDeviceList bList = context.getBluetoothDeviceList();

			// Both arrays are fetched before the list is cleared. A null result means no devices
			// of that kind.
			final RemoteDevice[] cachedDevices = dAgent
					.retrieveDevices(DiscoveryAgent.CACHED);
			final RemoteDevice[] preknownDevices = dAgent
					.retrieveDevices(DiscoveryAgent.PREKNOWN);
			
			// clear the list
			bList.removeAllDevices();
			
			if (cachedDevices!= null) {
				// Cached devices go in first, then preknown ones. A device present in both is
				// passed to addDevice twice.
				for (int i = 0; i< cachedDevices.length; i++) {
					bList.addDevice(cachedDevices[i]);
				}
			}
									
			if (preknownDevices!= null) {
				for (int i = 0; i< preknownDevices.length; i++) {
					bList.addDevice(preknownDevices[i]);
				}
			}	
			


		} catch (BluetoothStateException e) {				
			e.printStackTrace();
		}

		logger.debug("DeviceDiscoveryPrepareAction executed...");
	}

	/**
	 * Cancels the current action, does nothing.
	 */
	public void cancel(ExecutionContext context) {
		// TODO implement cancel
	}

}
