package net.sf.microlog;

import java.util.Hashtable;
import java.util.Vector;

import net.sf.microlog.appender.FormAppender;

/**
 * Replacement for the Microlog logging library (no registry serves this API): one shared logger
 * that hands each message at or above its level to its appenders.
 *
 * <p>configure reads the keys "level" (DEBUG, INFO, WARN or ERROR) and "appender" (the class
 * name of appender 0).</p>
 */
public class Logger {
	private static final Logger instance = new Logger();

	/** Messages below this level are dropped. */
	public Level logLevel = Level.DEBUG;

	private Vector appenders = new Vector(1);

	private Logger() {
	}

	public static Logger getLogger() {
		return instance;
	}

	/**
	 * Replaces level and appenders with the ones the properties name. An appender of a class
	 * that is already configured is kept, so settings made on it stay.
	 */
	public synchronized void configure(Hashtable properties) {
		String level = (String) properties.get("level");
		if (level != null) {
			Level[] levels = { Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR };
			for (int i = 0; i < levels.length; i++) {
				if (levels[i].toString().equals(level)) {
					logLevel = levels[i];
				}
			}
		}
		Vector configured = new Vector(1);
		String name = (String) properties.get("appender");
		if (name != null) {
			configured.addElement(appenderFor(name));
		}
		appenders = configured;
	}

	private Object appenderFor(String className) {
		for (int i = 0; i < appenders.size(); i++) {
			if (appenders.elementAt(i).getClass().getName().equals(className)) {
				return appenders.elementAt(i);
			}
		}
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("no appender " + className + ": " + e);
		}
	}

	public Object getAppender(int index) {
		return appenders.elementAt(index);
	}

	public boolean isDebugEnabled() {
		return logLevel.value <= Level.DEBUG.value;
	}

	public void debug(String message) {
		log(Level.DEBUG, message);
	}

	public void info(String message) {
		log(Level.INFO, message);
	}

	public void warn(String message) {
		log(Level.WARN, message);
	}

	public void error(String message) {
		log(Level.ERROR, message);
	}

	public void error(String message, Throwable t) {
		log(Level.ERROR, message + " " + t);
	}

	private void log(Level level, String message) {
		if (level.value < logLevel.value) {
			return;
		}
		Vector current = appenders;
		for (int i = 0; i < current.size(); i++) {
			((FormAppender) current.elementAt(i)).doLog(level, message);
		}
	}
}
