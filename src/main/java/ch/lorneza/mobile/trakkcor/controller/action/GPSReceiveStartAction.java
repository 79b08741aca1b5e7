/*
 * Starts GPS reception. It copies the Bluetooth address and NMEA message type from the
 * configuration into the context's receiver, registers the listener given at construction, then
 * starts the receiver.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;

import net.sf.microlog.Logger;

public class GPSReceiveStartAction implements Action {
	private final GPSListener listener;

	private static final Logger logger = Logger.getLogger();

	public GPSReceiveStartAction(GPSListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Configures the GPS receiver, registers the listener and starts
	 * receiving with the configured access period in seconds (at least 1).
	 */
	public void execute(ExecutionContext context)  {
		logger.debug("GPSReceiveStartAction started...");
		GPSReceiver recv = context.getGPSReceiver();
		Configuration conf = context.getConfiguration();
		
		// The access period is stored in seconds and clamped up to at least 1, so a stored 0 or
		// negative value still gives a positive period; for example, 0 becomes 1 and is passed to
		// start as 1000 ms.
		int interval = conf.getBluetoothAccessPeriod();
		if (interval < 1) {
			interval = 1;
		}	
		recv.setBluetoothAddress(conf.getBluetoothAddress());
		recv.setNMEAMessageType(conf.getNmeaMessageType());
		// The listener is added before start, so it is already registered when receiving begins.
		recv.addListener(listener);		
		recv.start(interval * 1000);
		logger.debug("GPSReceiveStartAction finished...");

	}

	public void cancel(ExecutionContext controller) {
		// TODO implement cancel
	}

}
