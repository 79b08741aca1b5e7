/*
 * Offers the stored tracks by number and opens the chosen one. trackListModified fills the list
 * with each track index as a decimal string. Selecting an entry parses that string back into the
 * index, runs a load action for it and moves to the track screen. Back returns to the track menu.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.LoadTrackAction;
import ch.lorneza.mobile.trakkcor.controller.listener.TrackListListener;

import java.util.Enumeration;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class LoadTrackUI extends List implements CommandListener, TrackListListener{

	private final Controller controller;	
	private final Command selectCommand;
	private final Command backCommand;
	
	public LoadTrackUI(Controller controller) {
		super("Available Tracks", Choice.IMPLICIT);
		this.controller = controller;
		this.selectCommand = new Command("Select", Command.ITEM, 1);
		this.backCommand = new Command("Back", Command.BACK, 2);
		
		this.setSelectCommand(this.selectCommand);
		this.addCommand(this.backCommand);
		
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {		
		if (command == this.backCommand) {
			this.controller.forward("startTrack");
		} else if (command == this.selectCommand) {
			int pos = this.getSelectedIndex();
			// An empty list has no selection (index -1), so Select does nothing then.
			if (pos >= 0) {
				String s = this.getString(pos);
				// This works because trackListModified writes only integer text: Integer 3 is
				// shown as "3" and parsed back to 3.
				int index = Integer.parseInt(s);
				LoadTrackAction lta = new LoadTrackAction(index);
				this.controller.executeAction(lta);				
				this.controller.forward("track");
			}
		}		
	}

	public void trackListModified(Enumeration enumeration) {
		// The list is rebuilt from scratch on each call, so its order follows the enumeration.
		this.deleteAll();
		while(enumeration.hasMoreElements()) {
			Integer i = (Integer)enumeration.nextElement();
			this.append(i.intValue()+"", null);
		}
	}
	
}
