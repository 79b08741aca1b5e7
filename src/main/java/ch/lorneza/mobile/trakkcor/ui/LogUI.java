/*
 * Shows a titled form with no items of its own. Its only behaviour is a Back command that returns
 * the controller to the start screen.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class LogUI extends Form implements CommandListener {
	private Controller controller = null;

	private final Command backCommand;

	public LogUI(Controller controller) {
		super("log messages");

		this.controller = controller;

		backCommand = new Command("Back", Command.BACK, 1);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			controller.forward("start");
		}
	}

}
