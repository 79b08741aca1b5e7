/*
 * Sends one NMEA message immediately through the sender held by the configuration, using the
 * configured url and device id.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.NMEAMessage;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.TrakkSender;

import net.sf.microlog.Logger;

public class SendLiveTrackAction implements Action {
	
	private static final Logger logger = Logger.getLogger();
	private final NMEAMessage message;

	public SendLiveTrackAction(NMEAMessage message) {
		this.message = message;
	}

	/**
	 * Sends the single message with the configured sender, url and device id.
	 */
	public void execute(ExecutionContext context) throws ActionException {
		logger.debug("SendLiveTrackAction stared...");
		 Configuration config =  context.getConfiguration();
		 TrakkSender sender = config.getTrakkSender();
		 
		// Url and device id are read from the configuration on every execution, so configuration
		// changes apply to the next point sent; nothing the sender throws is caught here.
		sender.sendSinglePoint(message,
				config.getUrl(),
				config.getDeviceId()
				);
		 
		logger.debug("SendLiveTrackAction finished...");
	}

	public void cancel(ExecutionContext arg0) throws ActionException {
	}

}
