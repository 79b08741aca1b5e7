/*
 * Main menu with eight fixed entries whose append order gives the indices handled in
 * commandAction. Most entries just forward to a named screen. GPS Position first starts GPS
 * reception for the "gps" screen, Device Discovery first runs a prepare action, and Exit asks the
 * controller to end the application.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.DeviceDiscoveryPrepareAction;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStartAction;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class StartUI extends List implements CommandListener
{
	private final Controller controller;
	
	private final Command selectCommand;
	
	public StartUI(Controller controller)
	{
		super("trakkcor", Choice.IMPLICIT);

		this.selectCommand = new Command("Select", Command.ITEM, 1);
		
		Command exitCommand = new Command("Exit", Command.EXIT, 2);
		
		this.controller = controller;
		this.append("GPS Position", null);
		this.append("GPS Track", null);
		this.append("Live Tracker", null);
		this.append("Device Discovery", null);
		this.append("Options", null);
		this.append("Info", null);
		this.append("Exit", null);
		this.append("Log", null);

		this.setSelectCommand(this.selectCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable s) {
		if (c == this.selectCommand) {
			// Each case number is the position of the matching append: Exit is 6, and Log,
			// appended after it, is 7.
			switch (this.getSelectedIndex()) {
			case 0:
				// The "gps" screen is cast to GPSListener and registered as the receiver before it
				// is shown; a screen under that name that does not implement GPSListener makes the
				// cast fail.
				GPSListener gpsDisplayable = (GPSListener)controller.getDisplayable("gps");
				GPSReceiveStartAction grsa = new GPSReceiveStartAction(gpsDisplayable);
				controller.executeAction(grsa);
				controller.forward("gps");
				break;
			case 1: // GPS Track
				this.controller.forward("startTrack");
				break;
				case 2: // Live Tracker
					controller.forward("liveTracker");
					break;
			case 3: // Device Discovery
				DeviceDiscoveryPrepareAction ddpa = new DeviceDiscoveryPrepareAction();
				this.controller.executeAction(ddpa);
				this.controller.forward("deviceDiscovery");
				break;
			case 4: // Config
				controller.forward("options");
				break;
			case 5: // Info 
				controller.forward("info");
				break;
			case 6: // Exit
				controller.exit();
				break;
			case 7: // Log
				controller.forward("log");
				break;
			}
		}
	}
	
}
