package ch.lorneza.mobile.trakkcor.example;

import alberix.framework.cldc10.Result;
import alberix.framework.cldc10.Screen;
import alberix.framework.cldc10.Test;
import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.rms.RMSTrack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Example of the alberix test screen: Test runs a few checks of trakkcor's NMEA parsing on the
 * device and shows how many passed.
 */
public class NMEATestMIDlet extends MIDlet implements Test {
	private static final int CHECKS = 4;

	private final Screen screen;

	public NMEATestMIDlet() {
		screen = new Screen("trakkcor NMEA", this);
	}

	public void startApp() {
		Display.getDisplay(this).setCurrent(screen);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void test() {
		Result.addTotalOfTests(CHECKS);
		for (int i = 0; i < CHECKS; i++) {
			Result.addRun();
			try {
				if (check(i)) {
					Result.addPass();
				} else {
					Result.addFail();
				}
			} catch (RuntimeException e) {
				Result.addError();
			}
			Result.setElapsedTime();
			screen.repaint();
		}
	}

	private boolean check(int index) {
		switch (index) {
		case 0: // a GGA fix south and west of Greenwich gives negative coordinates
			GPGGAMessage gga = new GPGGAMessage();
			gga.parseMessage("$GPGGA,120010.00,3351.8000,S,15112.6000,W,1,08,0.9,58.0,M,22.1,M,,*50");
			return gga.isValid() && Math.abs(gga.getLatitude() + 33.86333) < 0.0001
					&& Math.abs(gga.getLongitude() + 151.21) < 0.0001 && gga.getAltitude() == 58.0;
		case 1: // an RMC sentence with status V is no fix
			GPRMCMessage rmc = new GPRMCMessage();
			rmc.parseMessage("$GPRMC,120000.00,V,,,,,,,171226,,,N*7F");
			return !rmc.isValid();
		case 2: // sentences are told apart by their prefix
			return NMEAMessageType.findMessageType("$GPRMC,1") == NMEAMessageType.GPRMC
					&& NMEAMessageType.findMessageType("$GPGGA,1") == NMEAMessageType.GPGGA;
		case 3: // a stored track reads back with its points
			RMSTrack track = new RMSTrack(7);
			track.addPoint(NMEAMessageType.GPGGA.createNMEAMessage(
					"$GPGGA,120010.00,4722.8120,N,00832.4420,E,1,08,0.9,408.0,M,47.7,M,,*64"));
			try {
				RMSTrack read = new RMSTrack(RMSTrack.serialize(track));
				return read.getId() == 7 && read.size() == 1;
			} catch (Exception e) {
				throw new RuntimeException(e.toString());
			}
		}
		return false;
	}
}
