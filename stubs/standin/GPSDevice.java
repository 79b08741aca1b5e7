package standin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * Stand-in for a Bluetooth GPS receiver, on BlueCove's emulated stack: it makes itself
 * discoverable, offers a serial port service (RFCOMM channel 1) and, on each connection, writes
 * the next NMEA sentences of its list in turn, each ending in CR LF, as many whole sentences as
 * fit in the 256 bytes that trakkcor reads at a time. Then it closes and waits for the next
 * connection, since trakkcor connects anew on every poll.
 *
 * <p>Usage: GPSDevice FILE, with one sentence a line.</p>
 */
public class GPSDevice implements Runnable {
	private final List<String> sentences;

	private int next;

	public GPSDevice(List<String> sentences) {
		this.sentences = sentences;
	}

	public void run() {
		try {
			serve();
		} catch (IOException e) {
			System.err.println("GPS device stopped: " + e);
		}
	}

	private void serve() throws IOException {
		LocalDevice local = LocalDevice.getLocalDevice();
		local.setDiscoverable(DiscoveryAgent.GIAC);
		StreamConnectionNotifier notifier = (StreamConnectionNotifier) Connector
				.open("btspp://localhost:" + new UUID(0x1101) + ";name=GPS");
		System.out.println("GPS device " + local.getFriendlyName() + " ("
				+ local.getBluetoothAddress() + ") is waiting for connections");
		while (true) {
			StreamConnection connection = notifier.acceptAndOpen();
			try {
				OutputStream out = connection.openOutputStream();
				out.write(nextChunk());
				out.flush();
				out.close();
			} finally {
				connection.close();
			}
		}
	}

	/** The next sentences in turn, at least one, together at most 256 bytes where they fit. */
	private byte[] nextChunk() {
		StringBuilder chunk = new StringBuilder();
		do {
			chunk.append(sentences.get(next)).append("\r\n");
			next = (next + 1) % sentences.size();
		} while (chunk.length() + sentences.get(next).length() + 2 <= 256);
		return chunk.toString().getBytes();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: GPSDevice FILE");
			System.exit(2);
		}
		List<String> sentences = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new FileReader(args[0]));
		for (String line; (line = reader.readLine()) != null;) {
			if (line.trim().length() > 0) {
				sentences.add(line.trim());
			}
		}
		reader.close();
		new GPSDevice(sentences).serve();
	}
}
