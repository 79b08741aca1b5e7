package ch.lorneza.mobile.trakkcor;

import ch.lorneza.mobile.trakkcor.controller.Controller;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import net.sf.microlog.Logger;
import net.sf.microlog.util.GlobalProperties;

/**
 * Entry point. startApp runs on first start and again on each resume, so state is created lazily
 * and kept across calls.
 */
public class TrakkcorMIDlet extends MIDlet {
	/**
	 * Simple alert to display any fatal exceptions. Any command on the
	 * alert exits the application.
	 */
	private final class FatalErrorAlert extends Alert implements CommandListener {
		private final TrakkcorMIDlet midlet;
		
		/**
		 * Any command on this alert, including the default dismiss command delivered to the
		 * listener, ends the application.
		 */
		public FatalErrorAlert(String message) {
			super("Fatal Error", message, null, null);
			// Keeps the enclosing MIDlet so commandAction can destroy it.
			this.midlet = TrakkcorMIDlet.this;
			setCommandListener(this);
		}
		
		/* (non-Javadoc)
		 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
		 */
		public final void commandAction(Command c, Displayable d) {
			midlet.destroyApp(false);
		}
	}

	/** Device display. */
	private Display display;

	/** Controller to handle the application's actions. */
	private Controller controller;

	/** Initialise logging */
	private static Logger logger = Logger.getLogger();

	/**
	 * Create and show the display controller. This is where the application
	 * starts from.
	 * 
	 * <p>Most of the initialisation is done in the 
	 * {@link ch.lorneza.mobile.trakkcor.controller.Controller} class.</p>
	 * 
	 * @see javax.microedition.midlet.MIDlet#startApp()
	 */
	public void startApp() {
		// Logging is configured before the Controller exists because its constructor reads
		// appender 0 from this configuration.
		GlobalProperties.init(this);
		logger.configure(GlobalProperties.getInstance().getProperties());

		// Reused across resumes; Display.getDisplay returns the display for this MIDlet.
		if (display == null) {
			display = Display.getDisplay(this);
		}

		try {
			// Created only once; on resume the existing controller just shows the start screen
			// again.
			if (controller == null) {
				controller = Controller.getInstance(this);
			}
			controller.forward("start");
		} catch (PlugInException e) {
			// Controller creation failures are fatal: the user only sees the message, and any
			// command exits.
			Alert a = new FatalErrorAlert(e.toString());
			showDisplayable(a);
		}
	}

	/** @see javax.microedition.midlet.MIDlet#pauseApp() */
	public void pauseApp() {
	}

	/**
	 * Makes the displayable the current one.
	 * 
	 * @param d
	 *            Displayable to make current.
	 */
	public void showDisplayable(Displayable d) {
		display.setCurrent(d);
	}

	/** @see javax.microedition.midlet.MIDlet#destroyApp(boolean) */
	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
