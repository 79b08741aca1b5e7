package net.sf.microlog;

/**
 * MicroLogException has no members, so it is impossible to
 * differentiate exception causes.
 */
public class MicroLogException extends Exception {
	/**
	 * Base class constructor
	 */
	public MicroLogException() {
		super();
	}
	/**
	 * Constructor with description string
	 * @param desc Descriptive reason for exception
	 */
	public MicroLogException(String desc) {
		// Exception keeps the description, and getMessage() returns it.
		super(desc);
	}	
}
