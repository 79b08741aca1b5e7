/*
 * Shows a form with the program's name and version, and on Back asks the Controller to forward to
 * the "start" screen.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.Constants;
import ch.lorneza.mobile.trakkcor.controller.Controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the program's name and version. Back returns to the start screen.
 */
public class InfoUI extends Form implements CommandListener {
	private final Controller controller;

	private final Command backCommand;

	public InfoUI(Controller controller) {
		super("Info");

		this.controller = controller;

		this.append(new StringItem("trakkcor", null));
		// The label "Version: ", with its trailing space, is the exact key InfoAndLogTest uses to
		// read this item.
		this.append(new StringItem("Version: ", Constants.TRAKKCOR_VERSION));

		backCommand = new Command("Back", Command.BACK, 1);
		this.addCommand(backCommand);
		// Without registering itself, the Back command would still show, but commandAction would
		// never run.
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			controller.forward("start");
		}
	}

}
