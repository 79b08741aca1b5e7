/*
 * Track submenu with four fixed entries whose positions drive the switch in commandAction. New
 * Track runs a new-track action and then opens the track screen. Load Track and Remove Track open
 * their list screens. The Back entry and the Back command both return to the start screen.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.NewTrackAction;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class StartTrackUI extends List implements CommandListener {

	private final Controller controller;
	
	private final Command selectCommand;
	
	private final Command backCommand;
	
	public StartTrackUI(Controller controller) {
		super("Track", Choice.IMPLICIT);
		this.controller = controller;
		this.selectCommand = new Command("Select", Command.ITEM, 0);
		this.backCommand = new Command("Back", Command.BACK, 1);
		
		this.append("New Track", null);
		this.append("Load Track", null);	
		this.append("Remove Track", null);	
		this.append("Back", null);	
	
		this.setSelectCommand(this.selectCommand);		
		this.setCommandListener(this);
		this.addCommand(this.backCommand);		
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == this.selectCommand) {
			// Case numbers are the append positions above, so reordering the entries means
			// renumbering these cases; an index outside 0 to 3 matches no case and nothing
			// happens.
			switch (this.getSelectedIndex()) {
			case 0:  // new Track
				NewTrackAction nta = new NewTrackAction();
				this.controller.executeAction(nta);
				this.controller.forward("track");
				break;
			case 1: // load Track
				this.controller.forward("loadTrack");
				break;
			case 2: // remove Track
				this.controller.forward("removeTrack");
				break;
			case 3:
				this.controller.forward("start");
				break;
			}
			
		} else if (command == this.backCommand) {
			this.controller.forward("start");
		}
		
	}

}
