/*
 * Holds the application version string; the class cannot be instantiated.
 */
package ch.lorneza.mobile.trakkcor;

public class Constants {
	public static final String TRAKKCOR_VERSION = "0.3";

	/**
	 * Prevent instantiation.
	 */
	private Constants() {
	}
}
