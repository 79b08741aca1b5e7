package net.sf.microlog.appender;

import javax.microedition.lcdui.Form;

import net.sf.microlog.Level;

/**
 * Replacement for the Microlog logging library (no registry serves this API): appends each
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
