package ch.lorneza.mobile.trakkcor;

import static org.junit.Assert.fail;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import standin.GPSDevice;

/**
 * A phone for tests: runs one MIDlet a JVM in MicroEmulator's headless mode, on BlueCove's
 * in-process emulated Bluetooth, and works its screens as key presses do.
 */
public final class Phone {
	public static final String GGA = "$GPGGA,120010.00,4722.8120,N,00832.4420,E,1,08,0.9,408.0,M,47.7,M,,*64";

	public static final String RMC = "$GPRMC,120010.00,A,4722.8120,N,00832.4420,E,2.1,84.4,171226,,,A*65";

	public static final String NO_FIX_GGA = "$GPGGA,120000.00,,,,,0,00,99.9,,M,,M,,*5C";

	private static DisplayAccess display;

	private Phone() {
	}

	public static void start(String midletClass) throws Exception {
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.useThreadLocalEmulator();
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", midletClass });
		display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		waitFor("first screen", () -> display.getCurrent() != null);
	}

	public static Displayable current() {
		return display.getCurrent();
	}

	/** Waits until the screen with this title is shown. */
	public static void on(String title) {
		waitFor("screen " + title, () -> title.equals(current().getTitle()));
	}

	/** Waits for a list with the entry, highlights the entry and presses the fire key. */
	public static void select(String entry) {
		waitFor(entry + " in a list", () -> current() instanceof List && entries().contains(entry));
		((List) current()).setSelectedIndex(entries().indexOf(entry), true);
		display.keyPressed(new Canvas() {
			protected void paint(Graphics g) {
			}
		}.getKeyCode(Canvas.FIRE));
	}

	/** Waits for the command on the current screen and presses its soft key. */
	public static void press(String label) {
		Command[] found = new Command[1];
		waitFor("command " + label, () -> {
			for (Object ui : display.getCurrentUI().getCommandsUI()) {
				if (((CommandUI) ui).getCommand().getLabel().equals(label)) {
					found[0] = ((CommandUI) ui).getCommand();
				}
			}
			return found[0] != null;
		});
		display.commandAction(found[0], current());
	}

	public static java.util.List<String> entries() {
		List list = (List) current();
		java.util.List<String> entries = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			entries.add(list.getString(i));
		}
		return entries;
	}

	private static Item item(String label) {
		if (!(current() instanceof Form)) {
			return null;
		}
		Form form = (Form) current();
		for (int i = 0; i < form.size(); i++) {
			if (label.equals(form.get(i).getLabel())) {
				return form.get(i);
			}
		}
		return null;
	}

	/** The text of the current form's item with that label, or null. */
	public static String text(String label) {
		Item item = item(label);
		return item == null ? null : ((StringItem) item).getText();
	}

	/** The texts of all items of the current form, one after another. */
	public static String allText() {
		Form form = (Form) current();
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			all.append(((StringItem) form.get(i)).getText());
		}
		return all.toString();
	}

	public static void type(String fieldLabel, String text) {
		((TextField) item(fieldLabel)).setString(text);
	}

	public static void choose(String groupLabel, String entry) {
		ChoiceGroup group = (ChoiceGroup) item(groupLabel);
		for (int i = 0; i < group.size(); i++) {
			if (group.getString(i).equals(entry)) {
				group.setSelectedIndex(i, true);
			}
		}
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Starts a GPS device of its own on the emulated air that sends these sentences.
	 *
	 * @return its Bluetooth address and friendly name
	 */
	public static String[] gps(String... sentences) throws Exception {
		String[] device = new String[2];
		CountDownLatch known = new CountDownLatch(1);
		EmulatorTestsHelper.runNewEmulatorStack(() -> {
			try {
				device[0] = LocalDevice.getLocalDevice().getBluetoothAddress();
				device[1] = LocalDevice.getLocalDevice().getFriendlyName();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			known.countDown();
			new GPSDevice(Arrays.asList(sentences)).run();
		});
		known.await();
		return device;
	}

	/**
	 * Starts a tracking server on localhost that puts each request as "METHOD data" in requests.
	 *
	 * @return its URL
	 */
	public static String server(BlockingQueue<String> requests) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			String query = exchange.getRequestURI().getRawQuery();
			requests.add(exchange.getRequestMethod() + " " + (query != null ? query : body));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return "http://localhost:" + server.getAddress().getPort() + "/track";
	}
}
