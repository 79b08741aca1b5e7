package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.BluetoothDeviceList;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

import net.sf.microlog.Logger;

/**
 * Performs an anonymous discovery. Each device that is found during the
 * discovery is added to the <code>BluetoothDeviceList</code>
 * in the Execution Context.
 */
public class DeviceDiscoverySearchAction implements Action, DiscoveryListener {

	/**
	 * Stored so the asynchronous discovery callbacks can reach the device list.
	 */
	private ExecutionContext context;
	private DiscoveryAgent dAgent;

	private final static Logger logger = Logger.getLogger();

	/**
	 * Start the Device discovery.
	 */
	public synchronized void execute(ExecutionContext context) {
		logger.debug("execute: DeviceDiscoverySearchAction...");
		this.context = context;

		try {
			final LocalDevice device = LocalDevice.getLocalDevice();

			dAgent = device.getDiscoveryAgent();

			// discover devices. Ignore the return value
			dAgent.startInquiry(DiscoveryAgent.GIAC, this);
			context.getBluetoothDeviceList().setInquery(true);
		} catch (BluetoothStateException e) {
			logger.error(e.toString(), e);
		}
		logger.debug("DeviceDiscoverySearchAction finished...");

	}

	/**
	 * Cancel any activity by DeviceDiscoverySearchAction.
	 * This has yet to be implemented. Canceling the
	 * inquery request is not done properly so far.
	 * 
	 * TODO implement cancel to stop BT devices going through the roof.
	 */
	public void cancel(ExecutionContext context) {
		// TODO implement cancel

	}

	/**
	 * Add a new discovered device to the <code>BluetoothDeviceList</code> in the 
	 * execution context.
	 */
	public void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass co) {
		logger.debug("remoteDevice discovered: "
				+ remoteDevice.getBluetoothAddress());

		final BluetoothDeviceList bList = context.getBluetoothDeviceList();
		bList.addDevice(remoteDevice);
	}

	/* empty methods */
	public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
		// empty
	}

	public void serviceSearchCompleted(int transID, int respCode) {
	}

	/**
	 * Called when the inquiry completes, is terminated or fails, so the flag is always cleared at
	 * the end.
	 */
	public void inquiryCompleted(int discType) {
		context.getBluetoothDeviceList().setInquery(false);
	}

}
