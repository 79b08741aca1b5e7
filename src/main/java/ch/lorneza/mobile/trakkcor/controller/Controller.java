package ch.lorneza.mobile.trakkcor.controller;

import ch.lorneza.mobile.trakkcor.PlugInException;
import ch.lorneza.mobile.trakkcor.TrakkcorMIDlet;
import ch.lorneza.mobile.trakkcor.controller.action.Action;
import ch.lorneza.mobile.trakkcor.model.BluetoothDeviceList;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.rms.RMSTrackList;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;
import ch.lorneza.mobile.trakkcor.service.impl.HttpPostTrakkSender;
import ch.lorneza.mobile.trakkcor.service.impl.SimpleGPSReceiver;
import ch.lorneza.mobile.trakkcor.ui.DeviceDiscoveryUI;
import ch.lorneza.mobile.trakkcor.ui.GPSUI;
import ch.lorneza.mobile.trakkcor.ui.InfoUI;
import ch.lorneza.mobile.trakkcor.ui.LiveTrackerUI;
import ch.lorneza.mobile.trakkcor.ui.LoadTrackUI;
import ch.lorneza.mobile.trakkcor.ui.LogUI;
import ch.lorneza.mobile.trakkcor.ui.OptionsUI;
import ch.lorneza.mobile.trakkcor.ui.RemoveTrackUI;
import ch.lorneza.mobile.trakkcor.ui.StartTrackUI;
import ch.lorneza.mobile.trakkcor.ui.StartUI;
import ch.lorneza.mobile.trakkcor.ui.TrackUI;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;

import net.sf.microlog.Logger;
import net.sf.microlog.appender.FormAppender;

/**
 * Controller creates the models and views of the application
 * and forwards the user between the views.
 */
public class Controller implements ExecutionContext {
	/**
	 * Owner of the display; all screen changes go through it.
	 */
	private final TrakkcorMIDlet midlet;

	private static Controller instance;

	private static final Logger logger = Logger.getLogger();

	private final BluetoothDeviceList bluetoothDeviceList;
	private final RMSTrackList trackList;
	private GPSReceiver gpsReceiver;
	private final Configuration configuration;

	/* views */
	private final StartUI startUI;
	private final StartTrackUI startTrackUI;
	private final LoadTrackUI loadTrackUI;
	private final RemoveTrackUI removeTrackUI;
	private final TrackUI trackUI;
	private final GPSUI gpsUI;
	private final OptionsUI optionsUI;
	private final DeviceDiscoveryUI deviceDiscoveryUI;
	private final LogUI logUI;
	private final InfoUI infoUI;
	private final LiveTrackerUI liveTrackerUI;

	private final Hashtable displayables;

	/**
	 * Steps run in order: configuration, then track list, then models, then views, then listeners,
	 * then the key map. Listeners and the map need every view to exist first.
	 */
	private Controller(TrakkcorMIDlet midlet) throws PlugInException {
		this.midlet = midlet;
		
		configuration = new Configuration(new HttpPostTrakkSender());

		trackList = new RMSTrackList();
		// Configuration is initialised before the track list; either can throw PlugInException,
		// which aborts construction.
		configuration.init();
		trackList.init();

		// create models
		bluetoothDeviceList = new BluetoothDeviceList();
		gpsReceiver = new SimpleGPSReceiver();

		// create views
		startUI = new StartUI(this);
		gpsUI = new GPSUI(this);
		optionsUI = new OptionsUI(this);
		deviceDiscoveryUI = new DeviceDiscoveryUI(this);
		logUI = new LogUI(this);
		infoUI = new InfoUI(this);
		startTrackUI = new StartTrackUI(this);
		trackUI = new TrackUI(this);
		loadTrackUI = new LoadTrackUI(this);
		removeTrackUI = new RemoveTrackUI(this);	
		liveTrackerUI = new LiveTrackerUI(this);

		// attach all views. This must all be done AFTER all views has been created.
		bluetoothDeviceList.addListener(deviceDiscoveryUI);
		
		trackList.addListener(loadTrackUI);
		trackList.addListener(removeTrackUI);

		// create hashtable to map from string to forms
		displayables = new Hashtable();
		displayables.put("start", startUI);
		displayables.put("startTrack", startTrackUI);
		displayables.put("loadTrack", loadTrackUI);
		displayables.put("removeTrack", removeTrackUI);
		displayables.put("track", trackUI);
		displayables.put("options", optionsUI);
		displayables.put("gps", gpsUI);
		displayables.put("info", infoUI);
		displayables.put("deviceDiscovery", deviceDiscoveryUI);
		displayables.put("log", logUI);
		displayables.put("liveTracker", liveTrackerUI);
		// set the log form
		FormAppender appender = (FormAppender) logger
				.getAppender(0);
		appender.logForm = logUI;
	}

	/**
	 * Implements the singleton pattern.
	 * 
	 * @return Initialised instance of Controller
	 * @throws PlugInException 
	 */
	public static synchronized final Controller getInstance(
			TrakkcorMIDlet midlet
			) throws PlugInException {
		// The midlet argument is used only on the first call; later calls return the existing
		// instance unchanged.
		if (instance == null) {
			instance = new Controller(midlet);
		}
		return instance;
	}

	/**
	 * Get the current GPS Receiver.
	 * 
	 * @return GPSReceiver The currently active GPSReceiver
	 */
	public GPSReceiver getGPSReceiver() {
		return gpsReceiver;
	}

	/**
	 * Forwards the user to form indicated by key.
	 * 
	 * @param key
	 *            Key to look up target displayable in displayables.
	 */
	public void forward(String key) {		
		// An unknown key yields null, which is passed to the display unchanged.
		Displayable d = (Displayable) displayables.get(key);
		
		this.midlet.showDisplayable(d);
	}

	/**
	 * Returns the displayable registered under the given label.
	 */
	public Displayable getDisplayable(String label) {
		// Returns null for a label not registered in the constructor.
		return (Displayable) displayables.get(label);
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns the TrackList
	 * @return TrackList
	 */
	public TrackList getTrackList() {
		return trackList;
	}

	public BluetoothDeviceList getBluetoothDeviceList() {
		return bluetoothDeviceList;
	}

	/**
	 * Executes the action in the calling thread.
	 */
	public void executeAction(Action action) {
		// Runs synchronously; any runtime exception from the action reaches the caller.
		action.execute(this);
	}

	/**
	 * Executes the action in a new thread.
	 */
	public void executeBackgroundAction(final Action action) {
		logger.debug(Controller.class.getName() + " executeBackground " + action.getClass().getName());
		Runnable runnable = new Runnable() { //Anonymous Inner Class!
			public final void run() {
				logger.info("running in background: " + action.getClass().getName());
				action.execute(Controller.this);
			}
		};
		Thread thread = new Thread(runnable);
		if (logger.isDebugEnabled()) {
			logger.debug("executeBackgroundAction: " + thread);
		}
		thread.start();
	}

	/** Shut down the application */
	public void exit() {
		// close configuration and TrackList
		try {
			configuration.close();
		} catch (PlugInException pie) {
			logger.error(pie.toString());
		}

		try {
			trackList.close();
		} catch (PlugInException pie) {
			logger.error(pie.toString());
		}

		midlet.destroyApp(true);
	}
}
