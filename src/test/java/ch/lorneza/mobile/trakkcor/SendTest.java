/*
 * Sends positions to a local HTTP server that queues each request as its method and data. The live
 * tracker POSTs one point, and Send Track sends a whole recorded track with GET.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;

import ch.lorneza.mobile.trakkcor.controller.Controller;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class SendTest {
	/**
	 * Shared by both tests, filled on the server's threads and read here with poll. poll yields
	 * null after 20 s, so the assertion fails instead of hanging.
	 */
	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

	private static String url;

	@BeforeClass
	public static void startPhone() throws Exception {
		String[] device = gps(GGA);
		url = server(requests);
		start(TrakkcorMIDlet.class.getName());
		Controller.getInstance(null).getConfiguration().setBluetoothAddress(device[0]);
	}

	@Before
	public void showStart() throws Exception {
		// Each test starts from the start screen, wherever the previous test left the phone.
		Controller.getInstance(null).forward("start");
	}

	private static void options(String method) {
		select("Options");
		on("Options");
		type("URL", url);
		type("GPS refresh period (in s)", "1");
		type("DeviceID", "phone7");
		choose("HTTP Method", method);
		press("Save");
		on("trakkcor");
	}

	@Test
	public void liveTrackerPostsEachFix() throws Exception {
		options("POST");
		select("Live Tracker");
		press("Start");
		assertEquals("POST deviceID=phone7&trackID=0&position=" + GGA,
				requests.poll(20, TimeUnit.SECONDS));
		press("Stop");
	}

	@Test
	public void sendTrackGetsTheWholeTrack() throws Exception {
		options("GET");
		select("GPS Track");
		select("New Track");
		press("Start Receiving");
		waitFor("two points", () -> "2".equals(text("points: ")));
		String id = text("id: ");
		// Drops requests left from earlier sends, so the poll below gets the one from Send Track.
		requests.clear();
		press("Send Track");
		assertEquals("GET deviceID=phone7&trackID=" + id + "&position[]=" + GGA + "&position[]=" + GGA,
				requests.poll(20, TimeUnit.SECONDS));
	}
}
