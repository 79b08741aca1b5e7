package net.sf.zenrilin.appender;

import javax.microedition.lcdui.Form;

import net.sf.zenrilin.Level;

/**
 * Replacement for the zenrilin logging library (not served by any registry): appends each
 * message as a line to logForm, once that is set.
 */
public class FormAppender {
	/** The form the messages go to; messages logged while it is null are dropped. */
	public Form logForm;

	public void doLog(Level level, String message) {
		Form form = logForm;
		if (form != null) {
			form.append(level + " " + message + "\n");
		}
	}
}
