/*
 * Runs a live-tracking session. Start registers this form for GPS messages and Stop unregisters
 * it, both through controller actions. Each received GGA or RMC message updates a fixed set of
 * text items in place and is handed to the controller as a send action. The status line and
 * timestamp are rewritten around that send. The items are created once in the constructor and only
 * their text changes later, so their order on screen is fixed by the append sequence.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStartAction;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStopAction;
import ch.lorneza.mobile.trakkcor.controller.action.SendLiveTrackAction;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;

import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class LiveTrackerUI extends Form implements CommandListener, GPSListener {

	private final Controller controller;
	private final Command backCommand;
	/**
	 * Start and Stop take turns: commandAction removes one and adds the other, so only one of them
	 * is on offer at a time. This keeps a second start or stop from being issued in the same
	 * state.
	 */
	private final Command startCommand;
	private final Command stopCommand;
	private final StringItem statusItem;
	private final StringItem timeItem;
	private final StringItem altitudeItem;
	private final StringItem longitudeItem;
	private final StringItem latitudeItem;
	private final StringItem speedItem;
	
	public LiveTrackerUI(Controller controller) {
		super("Live Tracker");
		this.controller = controller;
		this.backCommand = new Command("Back", Command.BACK, 0);
		this.startCommand = new Command("Start", Command.ITEM, 1);
		this.stopCommand = new Command("Stop", Command.ITEM, 1);
		
		this.addCommand(this.backCommand);
		this.addCommand(this.startCommand);
		// Items begin empty and are later updated with setText, never replaced.
		this.statusItem = new StringItem("Status ","");
		this.timeItem = new StringItem("Time ","");
		this.longitudeItem = new StringItem("Longitude ","");
		this.latitudeItem = new StringItem("Latitude ","");
		this.altitudeItem = new StringItem("Altitude","");
		this.speedItem = new StringItem("Speed","");
		this.statusItem.setLayout(StringItem.LAYOUT_NEWLINE_AFTER);
		this.timeItem.setLayout(StringItem.LAYOUT_NEWLINE_AFTER);
		this.longitudeItem.setLayout(StringItem.LAYOUT_NEWLINE_AFTER);
		this.latitudeItem.setLayout(StringItem.LAYOUT_NEWLINE_AFTER);
		this.altitudeItem.setLayout(StringItem.LAYOUT_NEWLINE_AFTER);
		this.append(this.statusItem);
		this.append(this.timeItem);
		this.append(this.latitudeItem);
		this.append(this.longitudeItem);
		this.append(this.altitudeItem);
		this.append(this.speedItem);
		
		this.setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d) {
		if (c == this.backCommand) {
			this.controller.forward("start");
		} else if (c == this.startCommand) {
			this.removeCommand(this.startCommand);
			this.addCommand(this.stopCommand);
			this.controller.executeAction(new GPSReceiveStartAction(this));
			// Cleared before setStatus, so the time it writes stays.
			this.clearFields();
			this.setStatus("started");
		} else if (c == this.stopCommand) {
			this.removeCommand(this.stopCommand);
			this.addCommand(this.startCommand);
			this.controller.executeAction(new GPSReceiveStopAction(this));
			this.clearFields();
			this.setStatus("stopped");
		}

	}

	/**
	 * GGA has altitude but no speed, so the speed item is blanked rather than left showing a value
	 * from an earlier RMC message.
	 */
	public void GGAReceived(GPGGAMessage message) {
		this.longitudeItem.setText(String.valueOf(message.getLongitude()));
		this.latitudeItem.setText(String.valueOf(message.getLatitude()));
		this.speedItem.setText("");
		this.altitudeItem.setText(String.valueOf(message.getAltitude()));
		// The two status updates bracket the send action, and each one also rewrites the time
		// item.
		this.setStatus("sending data to server...");
		this.controller.executeAction(new SendLiveTrackAction(message));
		this.setStatus("data sent");

	}

	/**
	 * RMC has speed but no altitude, so altitude is blanked for the same reason speed is blanked
	 * on GGA.
	 */
	public void GPRMCReceived(GPRMCMessage message) {
		this.longitudeItem.setText(String.valueOf(message.getLongitude()));
		this.latitudeItem.setText(String.valueOf(message.getLatitude()));
		this.speedItem.setText(String.valueOf(message.getSpeedOverGround()));
		this.altitudeItem.setText("");
		this.setStatus("sending data to server...");
		this.controller.executeAction(new SendLiveTrackAction(message));
		this.setStatus("data sent");

	}

	/**
	 * Every status change stamps the current time, so the time shown is when the status last
	 * changed, not when the GPS fix was taken.
	 */
	private void setStatus(String s) {
		this.statusItem.setText(s);
		this.timeItem.setText(currentTime());
	}
	
	private void clearFields() {
		this.timeItem.setText("");
		this.longitudeItem.setText("");
		this.latitudeItem.setText("");
		this.altitudeItem.setText("");
		this.speedItem.setText("");
	}
	
	private static String currentTime() {
		return Calendar.getInstance().getTime().toString();
	}
}
