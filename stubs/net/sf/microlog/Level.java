package net.sf.microlog;

/**
 * Replacement for the Microlog logging library (no registry serves this API): the log levels,
 * ordered from DEBUG to ERROR.
 */
public final class Level {
	public static final Level DEBUG = new Level("DEBUG", 0);

	public static final Level INFO = new Level("INFO", 1);

	public static final Level WARN = new Level("WARN", 2);

	public static final Level ERROR = new Level("ERROR", 3);

	private final String name;

	final int value;

	private Level(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String toString() {
		return name;
	}
}
