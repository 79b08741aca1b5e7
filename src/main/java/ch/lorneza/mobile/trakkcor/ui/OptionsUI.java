/*
 * Edits the application settings held in the controller's Configuration. The constructor reads
 * every value, builds one field or popup per setting, and preselects each popup by matching the
 * stored value. Save writes the values back, turning popup indices into strings, sender objects or
 * message types. A popup choice's index depends on its append order, so the appends, the
 * preselection and the switches in commandAction must list choices in the same order. Every
 * command, saved or not, ends by returning to the start screen.
 */
package ch.lorneza.mobile.trakkcor.ui;

import ch.lorneza.mobile.trakkcor.controller.Controller;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.TrakkSender;
import ch.lorneza.mobile.trakkcor.service.impl.HttpGetTrakkSender;
import ch.lorneza.mobile.trakkcor.service.impl.HttpPostTrakkSender;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import net.sf.microlog.Logger;

public class OptionsUI extends Form implements CommandListener {

	private final Controller controller;

	private final Command saveCommand;

	private final Command backCommand;

	private final TextField urlField;

	private final TextField bluetoothAccessPeriodField;

	private final TextField deviceIdField;
	
	private final ChoiceGroup httpMethodGroup;

	private final ChoiceGroup logLevelGroup;

	private final ChoiceGroup nmeaMessageTypeGroup;

	private final Logger logger = Logger.getLogger();

	public OptionsUI(Controller controller) {
		super("Options");
		this.controller = controller;

		Configuration config = controller.getConfiguration();
		String url = config.getUrl();
		int period = config.getBluetoothAccessPeriod();
		String deviceId = config.getDeviceId();
		TrakkSender trakkSender = config.getTrakkSender();
		String logLevel = config.getLogLevel();
		NMEAMessageType nmeaMessageType = config.getNmeaMessageType();
	
		this.saveCommand = new Command("Save", Command.OK, 1);
		this.backCommand = new Command("Back", Command.BACK, 2);
		this.addCommand(this.saveCommand);
		this.addCommand(this.backCommand);

		// URL is limited to 256 characters. The URL constraint only steers the input mode.
		this.urlField = new TextField("URL", url, 256, TextField.URL);
		// Four characters allow at most 9999 seconds. DECIMAL input also accepts a decimal point,
		// which the integer parse on save rejects.
		this.bluetoothAccessPeriodField = new TextField(
				"GPS refresh period (in s)", String.valueOf(period), 4,
				TextField.DECIMAL);
		this.deviceIdField = new TextField("DeviceID", deviceId, 20, TextField.ANY);
		this.httpMethodGroup = new ChoiceGroup("HTTP Method",
				Choice.POPUP);
		this.httpMethodGroup.append("POST", null);
		this.httpMethodGroup.append("GET", null);
		this.logLevelGroup = new ChoiceGroup("Loglevel", Choice.POPUP);
		this.logLevelGroup.append("ERROR", null);
		this.logLevelGroup.append("WARN", null);
		this.logLevelGroup.append("INFO", null);
		this.logLevelGroup.append("DEBUG", null);
		this.nmeaMessageTypeGroup = new ChoiceGroup("NMEA Message Type",
				Choice.POPUP);
		this.nmeaMessageTypeGroup.append(NMEAMessageType.GPGGA.getPrefix(), null);
		this.nmeaMessageTypeGroup.append(NMEAMessageType.GPRMC.getPrefix(), null);

		// A stored level matching none of the four names leaves the popup's existing selection
		// unchanged.
		if (logLevel.equals("ERROR")) {
			this.logLevelGroup.setSelectedIndex(0, true);
		} else if (logLevel.equals("WARN")) {
			this.logLevelGroup.setSelectedIndex(1, true);
		} else if (logLevel.equals("INFO")) {
			this.logLevelGroup.setSelectedIndex(2, true);
		} else if (logLevel.equals("DEBUG")) {
			this.logLevelGroup.setSelectedIndex(3, true);
		}

		// The current sender is recognised only by its toString value; any value other than "POST"
		// or "GET" leaves the selection unchanged.
		if(trakkSender.toString().equals("POST")) {
			this.httpMethodGroup.setSelectedIndex(0, true);			
		} else if (trakkSender.toString().equals("GET")) {
			this.httpMethodGroup.setSelectedIndex(1, true);			
		}
		
		if(nmeaMessageType.equals(NMEAMessageType.GPGGA)) {
			this.nmeaMessageTypeGroup.setSelectedIndex(0, true);
		} else if (nmeaMessageType.equals(NMEAMessageType.GPRMC)) {
			this.nmeaMessageTypeGroup.setSelectedIndex(1, true);
		} 
		
		this.append(this.urlField);
		this.append(this.bluetoothAccessPeriodField);
		this.append(this.deviceIdField);
		this.append(this.nmeaMessageTypeGroup);
		this.append(this.httpMethodGroup);
		this.append(this.logLevelGroup);

		this.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == this.saveCommand) {
			Configuration config = controller.getConfiguration();

			config.setUrl(this.urlField.getString());
			config.setDeviceId(this.deviceIdField.getString());

			int selectedIndex = this.httpMethodGroup.getSelectedIndex();
			// Index 0 is POST, as appended in the constructor; every other index, including -1,
			// selects GET.
			if(selectedIndex == 0) {
				config.setTrakkSender(new HttpPostTrakkSender());				
			} else {
				config.setTrakkSender(new HttpGetTrakkSender());				
			}
			
			// An index outside 0 to 3 leaves the stored log level as it was.
			selectedIndex = this.logLevelGroup.getSelectedIndex();
			switch(selectedIndex) {
			case 0: config.setLogLevel("ERROR");
					break;
			case 1: config.setLogLevel("WARN");
					break;
			case 2: config.setLogLevel("INFO");
					break;
			case 3: config.setLogLevel("DEBUG");
					break;
			default: break;

			}

			// Indices follow the constructor's order, GPGGA then GPRMC; any other index keeps the
			// stored message type.
			selectedIndex = this.nmeaMessageTypeGroup.getSelectedIndex();
			switch(selectedIndex) {
			case 0: config.setNmeaMessageType(NMEAMessageType.GPGGA);
					break;
			case 1: config.setNmeaMessageType(NMEAMessageType.GPRMC);
					break;
			default: break;		
			}

			// 60 is used when the field does not hold an integer: "2.5" or an empty field makes
			// parseInt throw, and that fallback is still saved.
			int period = 60;
			try {
				period = Integer.parseInt(this.bluetoothAccessPeriodField.getString());
			} catch (NumberFormatException e) {
				logger.error("bluetoothAccessPeriod is not a valid number");
			}
			config.setBluetoothAccessPeriod(period);

			logger.info("configuration url:= " + this.urlField.getString());
			logger.info("configuration bluetoothAccessPeriod:= " + period);

		}

		// Reached for Back as well as Save, so Back returns to the start screen without writing
		// any field to the configuration.
		this.controller.forward("start");
	}


}
