package net.sf.microlog.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Replacement for the Microlog logging library (no registry serves this API): reads the logging
 * settings, lines of key=value, from the resource /microlog.properties that ships with the
 * MIDlet. Lines starting with # are comments.
 */
public class GlobalProperties {
	private static GlobalProperties instance;

	private final Hashtable properties = new Hashtable();

	/**
	 * Reads the settings anew.
	 */
	public static void init(MIDlet midlet) {
		GlobalProperties settings = new GlobalProperties();
		InputStream in = midlet.getClass().getResourceAsStream("/microlog.properties");
		if (in == null) {
			throw new IllegalStateException("/microlog.properties is missing");
		}
		try {
			StringBuffer read = new StringBuffer();
			for (int c; (c = in.read()) != -1;) {
				read.append((char) c);
			}
			in.close();
			String text = read.toString();
			for (int start = 0; start < text.length();) {
				int end = text.indexOf('\n', start);
				if (end == -1) {
					end = text.length();
				}
				String line = text.substring(start, end).trim();
				int equals = line.indexOf('=');
				if (!line.startsWith("#") && equals > 0) {
					settings.properties.put(line.substring(0, equals).trim(),
							line.substring(equals + 1).trim());
				}
				start = end + 1;
			}
		} catch (IOException e) {
			throw new IllegalStateException("can not read /microlog.properties: " + e);
		}
		instance = settings;
	}

	public static GlobalProperties getInstance() {
		return instance;
	}

	public Hashtable getProperties() {
		return properties;
	}
}
