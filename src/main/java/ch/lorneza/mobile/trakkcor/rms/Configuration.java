/*
 * Holds the settings and persists them as a single record in the "RS_CONFIG" record store. init
 * opens the store and, when a record with the expected version exists, replaces the constructor
 * defaults with its fields. It also instantiates the sender by class name and applies the log
 * level to the logger. close serializes the fields in the same order, writes or replaces that
 * record and closes the store, so init must run before close.
 */
package ch.lorneza.mobile.trakkcor.rms;

import ch.lorneza.mobile.trakkcor.PlugIn;
import ch.lorneza.mobile.trakkcor.PlugInException;
import ch.lorneza.mobile.trakkcor.model.NMEAMessageType;
import ch.lorneza.mobile.trakkcor.service.TrakkSender;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import net.sf.microlog.Level;
import net.sf.microlog.Logger;

public class Configuration implements PlugIn {

	private String bluetoothAddress;

	private String url;

	private int bluetoothAccessPeriod;

	private String deviceId;

	private String logLevel;

	private NMEAMessageType nmeaMessageType;

	/**
	 * init replaces this with a fresh instance of the stored class, so a sender passed to the
	 * constructor lasts only until a stored configuration is loaded.
	 */
	private TrakkSender trakkSender;

	private RecordStore recordStore;

	private static final Logger logger = Logger.getLogger();

	/**
	 * These defaults apply until init loads a stored record, and they are kept when no record
	 * exists or its version differs.
	 */
	public Configuration(TrakkSender trakkSender) {
		this.bluetoothAccessPeriod = 60;
		this.bluetoothAddress = "";
		this.url = "";
		this.deviceId = "";
		this.logLevel = "ERROR";
		this.nmeaMessageType = NMEAMessageType.GPGGA;

		this.trakkSender = trakkSender;
	}

	public void init() throws PlugInException {
		logger.debug("init configuration...");
		try {
			// The second argument creates the store when it is missing. The handle stays open for
			// close to write to.
			this.recordStore = RecordStore.openRecordStore("RS_CONFIG", true);
			if (this.recordStore.getNumRecords() == 0)
				return;
			logger.info("number of records: " + recordStore.getNumRecords());
			ByteArrayInputStream bis = new ByteArrayInputStream(recordStore
					.getRecord(1));
			DataInputStream dis = new DataInputStream(bis);
			long serialVersion = dis.readLong();
			// A record written under another version is ignored here, and close later overwrites
			// it with the current layout.
			if (serialVersion != getSerialVersion()) {
				logger.warn("serialVersion is not matching. restauring default");
				return;
			}
			// Fields must be read in exactly the order close writes them. Any change to one side
			// needs the same change to the other and a new value from getSerialVersion.
			this.bluetoothAddress = dis.readUTF();
			this.url = dis.readUTF();
			this.bluetoothAccessPeriod = dis.readInt();
			this.deviceId = dis.readUTF();
			String clazzString = dis.readUTF();
			// Class.toString yields "class " followed by the name, so that prefix is cut off
			// before Class.forName. The sender class needs a public no-argument constructor.
			if (clazzString.startsWith("class ")) {
				clazzString = clazzString.substring("class ".length(),
						clazzString.length());
			}
			logger.debug("class: " + clazzString);
			TrakkSender sender = (TrakkSender) Class.forName(clazzString)
					.newInstance();
			setTrakkSender(sender);

			// setLogLevel throws for any value other than the four levels, and that exception ends
			// init as a PlugInException.
			this.setLogLevel(dis.readUTF());

			if (this.getLogLevel().equals("ERROR")) {
				logger.logLevel = Level.ERROR;
			} else if (this.getLogLevel().equals("DEBUG")) {
				logger.logLevel = Level.DEBUG;
			} else if (this.getLogLevel().equals("INFO")) {
				logger.logLevel = Level.INFO;
			} else if (this.getLogLevel().equals("WARN")) {
				logger.logLevel = Level.WARN;
			}

			this.nmeaMessageType = NMEAMessageType.valueOf(dis.readUTF());

			logger.info("bluetoothAddress: " + this.bluetoothAddress);
			logger.info("url: " + this.url);
			logger.info("bluetoothAccessPeriod: " + this.bluetoothAccessPeriod);
			logger.info("id: " + this.deviceId);
			logger.info("trakkSenderClazz: " + clazzString);
			logger.info("loglevel " + this.getLogLevel());
			logger.info("nmeaMessageType " + this.nmeaMessageType);

		} catch (Exception e) {
			// Any failure, including reflection and level errors, surfaces as a PlugInException.
			// Fields read before the failure keep their loaded values.
			throw new PlugInException(e);
		}
	}

	public void close() throws PlugInException {
		logger.debug("closing configuration...");
		DataOutputStream mDataOut = null;
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			mDataOut = new DataOutputStream(out);
			mDataOut.writeLong(getSerialVersion());
			mDataOut.writeUTF(this.bluetoothAddress);
			mDataOut.writeUTF(this.url);
			mDataOut.writeInt(this.bluetoothAccessPeriod);
			mDataOut.writeUTF(this.deviceId);
			// Only the sender's class name is stored, not its state; init rebuilds a new instance
			// from it.
			mDataOut.writeUTF(this.getTrakkSender().getClass().toString());
			mDataOut.writeUTF(this.getLogLevel());
			mDataOut.writeUTF(this.nmeaMessageType.getPrefix());
			mDataOut.flush();
			mDataOut.close();
			byte[] configData = out.toByteArray();

			// In a store that has never held records, the first added record gets id 1, which init
			// reads back. Otherwise record 1 is replaced.
			if (recordStore.getNumRecords() == 0) {
				recordStore.addRecord(configData, 0, configData.length);
			} else {
				recordStore.setRecord(1, configData, 0, configData.length);
			}
		} catch (RecordStoreException e) {
			throw new PlugInException(e);
		} catch (IOException e) {
			throw new PlugInException(e);
		} finally {
			// Closes the stream again in case an exception skipped the close above.
			if (mDataOut != null) {
				try {
					mDataOut.close();
				} catch (IOException e) {
					logger.error(e.toString(), e);
				}
			}
			try {
				// The store is closed even on failure, so this object cannot write again without
				// another init.
				this.recordStore.closeRecordStore();
			} catch (RecordStoreException e) {
				logger.error(e.toString(), e);
			}
		}
	}

	/**
	 * Version tag written first and checked in init. It must change whenever the field layout
	 * does.
	 */
	private long getSerialVersion() {
		return 7;
	}

	/**
	 * @param bluetoothAddress
	 *            The bluetoothAddress to set.
	 */
	public void setBluetoothAddress(String bluetoothAddress) {
		this.bluetoothAddress = bluetoothAddress;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @param bluetoothAccessPeriod
	 *            The bluetoothAccessPeriod to set.
	 */
	public void setBluetoothAccessPeriod(int bluetoothAccessPeriod) {
		this.bluetoothAccessPeriod = bluetoothAccessPeriod;
	}

	/**
	 * @param id
	 *            The id to set.
	 */
	public void setDeviceId(String id) {
		this.deviceId = id;
	}

	/**
	 * @param nmeaMessageType
	 *            The nmeaMessageType to set.
	 */
	public void setNmeaMessageType(NMEAMessageType nmeaMessageType) {
		this.nmeaMessageType = nmeaMessageType;
	}

	/**
	 * @return Returns the bluetoothAddress.
	 */
	public String getBluetoothAddress() {
		return this.bluetoothAddress;
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		// An unset or empty URL is reported as a fixed default string instead.
		if (url == null || url.length() < 1) {
			return "http://www.";
		}
		return url;
	}

	/**
	 * @return Returns the bluetoothAccessPeriod.
	 */
	public int getBluetoothAccessPeriod() {
		return bluetoothAccessPeriod;
	}

	/**
	 * @return Returns the id.
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return Returns the nmeaMessageType.
	 */
	public NMEAMessageType getNmeaMessageType() {
		return this.nmeaMessageType;
	}

	/**
	 * @return the trakkSender
	 */
	public TrakkSender getTrakkSender() {
		return trakkSender;
	}

	/**
	 * @param trakkSender
	 *            the trakkSender to set
	 */
	public void setTrakkSender(TrakkSender trakkSender) {
		this.trakkSender = trakkSender;
	}

	public String getLogLevel() {
		return logLevel;
	}

	/**
	 * Only the exact upper-case names DEBUG, ERROR, WARN and INFO are accepted. Anything else,
	 * including null, throws IllegalArgumentException.
	 */
	public void setLogLevel(String logLevel) {
		if ("DEBUG".equals(logLevel) || "ERROR".equals(logLevel)
				|| "WARN".equals(logLevel) || "INFO".equals(logLevel)) {
			this.logLevel = logLevel;
		} else {
			throw new IllegalArgumentException(
					"loglevel must be a valid level!" + logLevel
							+ " is not valid.");
		}
	}
}
