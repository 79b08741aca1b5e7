/*
 * Lists nearby Bluetooth devices by friendly name and saves the chosen device's address in the
 * controller's configuration. Discovery results arrive through the listener callbacks. deviceAdded
 * appends a name to the list and records the device under that name in devicesByName.
 * allDevicesRemoved empties both, so the visible list and the map stay in step. Select looks the
 * highlighted name up in that map, and Query hands a new search action to the controller.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.DeviceDiscoverySearchAction;
import ch.lorneza.mobile.trakkcor.controller.listener.BluetoothDeviceListener;

import java.io.IOException;
import java.util.Hashtable;

import javax.bluetooth.RemoteDevice;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import net.sf.microlog.Logger;

/**
 * Displays the found bluetooth devices.
 * 
 */
public class DeviceDiscoveryUI extends List implements CommandListener,
		BluetoothDeviceListener {

	private final Command queryCommand;

	private final Command selectCommand;

	private final Command backCommand;

	private final Controller controller;

	/**
	 * Maps each displayed friendly name to its RemoteDevice. If two devices report the same name,
	 * both list entries resolve to whichever was added last.
	 */
	private final Hashtable devicesByName;

	private final Logger logger = Logger.getLogger();

	/**
	 * Create the UI.
	 * 
	 * @param controller
	 *            for notifying device selection
	 */
	public DeviceDiscoveryUI(Controller controller) {
		super("Device List", Choice.IMPLICIT);
		this.controller = controller;
		this.devicesByName = new Hashtable();

		this.queryCommand = new Command("Query...", Command.SCREEN, 2);
		this.selectCommand = new Command("Select", Command.ITEM, 1);
		this.backCommand = new Command("Back", Command.BACK, 2);

		this.setSelectCommand(this.selectCommand);
		this.addCommand(this.queryCommand);
		this.addCommand(this.backCommand);

		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.selectCommand) {
			// The entry text works as the key because deviceAdded appends the same name it stores
			// in devicesByName.
			String key = this.getString(this.getSelectedIndex());
			RemoteDevice device = (RemoteDevice) this.devicesByName.get(key);
			this.controller.getConfiguration().setBluetoothAddress(
					device.getBluetoothAddress());
			this.controller.forward("start");
		} else if (command == this.queryCommand) {
			DeviceDiscoverySearchAction da = new DeviceDiscoverySearchAction();
			this.controller.executeAction(da);
		} else if (command == this.backCommand) {
			this.controller.forward("start");
		}
	}

	public void deviceAdded(RemoteDevice device) {
		logger.debug(this.getClass().getName() + " device added: "
				+ device.getBluetoothAddress());
		try {
			// Passing true asks the remote device for its name instead of using a cached one. If
			// that throws IOException, the device is neither listed nor mapped.
			String name = device.getFriendlyName(true);
			this.append(name, null);
			this.devicesByName.put(name, device);
		} catch (IOException e) {
			logger.error(e.toString());
		}
	}

	public void allDevicesRemoved() {
		this.deleteAll();
		this.devicesByName.clear();
	}

}
