/*
 * Walks a track through the GPS Track screens. A new track stays empty while only no-fix sentences
 * arrive, then gains points from valid fixes. It is saved, loaded back with the same id and point
 * count, and removed. Finally, a track whose record was taken from the store directly must fail to
 * save with an ActionException.
 */
package ch.lorneza.mobile.trakkcor;

import static ch.lorneza.mobile.trakkcor.Phone.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.controller.action.ActionException;
import ch.lorneza.mobile.trakkcor.rms.Configuration;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class GPSTrackTest {

	@Test
	public void recordsValidFixesSavesLoadsAndRemovesATrack() throws Exception {
		String[] noFix = gps(NO_FIX_GGA);
		String[] fix = gps(GGA);
		start(TrakkcorMIDlet.class.getName());
		Configuration configuration = Controller.getInstance(null).getConfiguration();
		configuration.setBluetoothAccessPeriod(1);

		select("GPS Track");
		select("New Track");
		waitFor("the new track", () -> text("points: ") != null);
		String id = text("id: ");
		assertEquals("0", text("points: "));

		configuration.setBluetoothAddress(noFix[0]);
		press("Start Receiving");
		// The no-fix sentence has quality 0, so the current message shows as the empty text an
		// invalid fix yields, and the point count stays 0.
		waitFor("the fix", () -> "".equals(text("current: ")));
		press("Stop Receiving");
		assertEquals("0", text("points: "));

		configuration.setBluetoothAddress(fix[0]);
		press("Start Receiving");
		waitFor("two points", () -> "2".equals(text("points: ")));
		press("Stop Receiving");
		// The count is read after receiving stops, so it can't grow before it is compared with the
		// loaded track.
		String points = text("points: ");
		press("Save Track");
		press("Back");

		select("Load Track");
		select(id);
		// Once the track is read, loading shows a Form, whereas the list of ids is a List, so the
		// instanceof test tells the two apart.
		waitFor("the saved track", () -> current() instanceof Form);
		assertEquals(id, text("id: "));
		assertEquals(points, text("points: "));
		press("Back");

		select("Remove Track");
		select(id);
		waitFor("the track removed", () -> !entries().contains(id));
		press("Back");
		select("Load Track");
		on("Available Tracks");
		assertFalse(entries().contains(id));
		press("Back");

		select("New Track");
		waitFor("another new track", () -> text("id: ") != null && !id.equals(text("id: ")));
		// the store no longer holds the track's record, so storing it fails
		Controller.getInstance(null).getTrackList().removeTrack(Integer.parseInt(text("id: ")));
		try {
			// The test expects the ActionException to come out of press, from the command handling
			// that press starts.
			press("Save Track");
			fail("the track was taken as saved");
		} catch (ActionException e) {
		}
	}
}
