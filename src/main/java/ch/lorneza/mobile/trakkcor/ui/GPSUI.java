/*
 * Shows the latest GPS fix as a stack of labelled text items. Until the first message arrives the
 * form holds only a placeholder line. Each GGA or RMC callback then wipes the form and rebuilds it
 * from that one message, so the two sentence types show different sets of fields. Back stops GPS
 * reception for this form through the controller and then returns to the start screen.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStopAction;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import net.sf.microlog.Logger;

/**
 * User Interface for showing GPS position data.
 * 
 */
public class GPSUI extends Form implements CommandListener, GPSListener {

	private final static Logger logger = Logger.getLogger();

	private Controller controller;

	private Command backCommand = null;

	public GPSUI(Controller controller) {
		super("GPS");
		this.controller = controller;

		backCommand = new Command("Back", Command.BACK, 0);
		this.addCommand(backCommand);
		this.setCommandListener(this);
		this.append("waiting for GPS");
	}

	/**
	 * The stop action is given this form as the listener that should stop receiving messages, and
	 * it is executed before the screen change.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			GPSReceiveStopAction gprs = new GPSReceiveStopAction(this);
			this.controller.executeAction(gprs);
			controller.forward("start");
		}
	}

	/**
	 * GGA sentences supply position, satellite count, altitude and fix quality, and the raw
	 * sentence is shown last.
	 */
	public void GGAReceived(GPGGAMessage message) {
		StringItem latitude = new StringItem("Latitude: ", String.valueOf(message.getLatitude()));
		StringItem longitude = new StringItem("Longitude: ", String.valueOf(message.getLongitude()));
		StringItem satellites = new StringItem("Satellites: ", String.valueOf(message.getNumberOfSatellites()));
		StringItem altitude = new StringItem("Altitude: ", String.valueOf(message.getAltitude()));
		StringItem quality = new StringItem("Quality: ", String.valueOf(message.getQualityIndicator()));
		StringItem rawMsg = new StringItem("NMEA: ", String.valueOf(message.getMessage()));
	

		// Items are recreated for every message, so no field from an earlier sentence survives,
		// including fields this sentence type does not carry.
		this.deleteAll();
		this.append(latitude);
		this.append(longitude);
		this.append(satellites);
		this.append(altitude);
		this.append(quality);
		this.append(rawMsg);
	}

	/**
	 * RMC sentences carry speed in knots and a status instead of satellites, altitude and quality,
	 * so only those five items are shown.
	 */
	public void GPRMCReceived(GPRMCMessage message) {
		StringItem latitude = new StringItem("Latitude: ", String.valueOf(message.getLatitude()));
		StringItem longitude = new StringItem("Longitude: ", String.valueOf(message.getLongitude()));
		StringItem speedOverGround = new StringItem("Speed (in knots): ", String.valueOf(message.getSpeedOverGround()));
		StringItem status = new StringItem("Status: ", String.valueOf(message.getStatus()));
		StringItem rawMsg = new StringItem("NMEA: ", String.valueOf(message.getMessage()));
	
		this.deleteAll();
		this.append(latitude);
		this.append(longitude);
		this.append(speedOverGround);
		this.append(status);
		this.append(rawMsg);
	
	}

}
