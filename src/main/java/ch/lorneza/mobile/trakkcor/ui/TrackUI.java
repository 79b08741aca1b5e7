/*
 * A form that shows a GPS track while it grows and lets the user start or stop reception, save,
 * send, or go back. Each command builds an action object and hands it to the controller, which
 * runs it at once or in the background. Each GPS message received adds a point to the current
 * track and rebuilds the form. setTrack must be called first, since track stays null until then.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStartAction;
import ch.lorneza.mobile.trakkcor.controller.action.GPSReceiveStopAction;
import ch.lorneza.mobile.trakkcor.controller.action.PersistTrackAction;
import ch.lorneza.mobile.trakkcor.controller.action.SendTrackAction;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;
import ch.lorneza.mobile.trakkcor.model.Track;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class TrackUI extends Form implements CommandListener, GPSListener {
	
	private final Controller controller;
	
	/**
	 * Null until setTrack; the message callbacks and the save and send commands all use it.
	 */
	private Track track;
	
	private Command saveCommand;
	private Command backCommand;
	private Command sendCommand;
	
	private Command startReceivingCommand;
	private Command stopReceivingCommand;
	
	public TrackUI(Controller controller) {
		
		super("Track");
		
		this.controller = controller;
		
		backCommand = new Command("Back", Command.BACK, 1);
		
		startReceivingCommand = new Command("Start Receiving", Command.OK, 1);
		stopReceivingCommand = new Command("Stop Receiving", Command.OK, 1);
		saveCommand = new Command("Save Track", Command.OK, 0);
		sendCommand = new Command("Send Track", Command.OK, 0);
		addCommand(saveCommand);
		addCommand(backCommand);
		addCommand(sendCommand);
		// Only Start is shown at first; showStartCommand and showStopCommand swap the two so just
		// one is on screen.
		addCommand(startReceivingCommand);
		setCommandListener(this);
	}
	
	public void commandAction(Command cmd, Displayable displayable) {
		if(cmd == backCommand) {
			// Reception is stopped and Start restored before leaving, so the form is reset when
			// shown again.
			GPSReceiveStopAction action = new GPSReceiveStopAction(this);
			controller.executeAction(action);
			showStartCommand();
			controller.forward("startTrack");
		} else if(cmd == saveCommand) {
			// Reception stops before the track is persisted, and the form returns to offering
			// Start.
			GPSReceiveStopAction action = new GPSReceiveStopAction(this);
			controller.executeAction(action);
			PersistTrackAction persistAction = new PersistTrackAction(track);
			controller.executeAction(persistAction);
			showStartCommand();
		} else if(cmd == sendCommand) {
			GPSReceiveStopAction action = new GPSReceiveStopAction(this);
			controller.executeAction(action);
			SendTrackAction sendAction = new SendTrackAction(track);
			// Sending goes through executeBackgroundAction, while stopping and saving use
			// executeAction.
			controller.executeBackgroundAction(sendAction);
			showStartCommand();
		} else if(cmd == startReceivingCommand) {
			// The form itself is passed to the start action as the GPSListener.
			GPSReceiveStartAction action = new GPSReceiveStartAction(this);
			controller.executeAction(action);
			showStopCommand();
		} else if(cmd == stopReceivingCommand) {
			GPSReceiveStopAction action = new GPSReceiveStopAction(this);
			controller.executeAction(action);
			showStartCommand();
		}
	}
	
	private void showStartCommand() {
		removeCommand(stopReceivingCommand);
		addCommand(startReceivingCommand);
	}
	
	private void showStopCommand() {
		removeCommand(startReceivingCommand);
		addCommand(stopReceivingCommand);
	}
	
	//GPSListener
	
	public void GGAReceived(GPGGAMessage ggaMessage) {
		// deleteAll clears the earlier items, so after each message the form shows exactly id,
		// point count and the latest raw message.
		track.addPoint(ggaMessage);
		this.deleteAll();
		append(new StringItem("id: ", track.getId() + ""));
		append(new StringItem("points: ", track.size() + ""));
		append(new StringItem("current: ", ggaMessage.getMessage()));
	}
	
	public void GPRMCReceived(GPRMCMessage rmcMessage) {
		// Same refresh as GGAReceived, for the other message type.
		track.addPoint(rmcMessage);
		this.deleteAll();
		append(new StringItem("id: ", track.getId() + ""));
		append(new StringItem("points: ", track.size() + ""));
		append(new StringItem("current: ", rmcMessage.getMessage()));
	}

	public void setTrack(Track track) {
		this.track = track;
		// Only id and point count are shown here; the current line appears with the first message.
		this.deleteAll();
		append(new StringItem("id: ", track.getId() + ""));
		append(new StringItem("points: ", track.size() + ""));
	}

}
