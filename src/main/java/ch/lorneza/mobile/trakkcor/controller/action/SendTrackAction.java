/*
 * Sends a whole recorded track in one call through the configuration's sender, using the
 * configured url and device id.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.rms.Configuration;
import ch.lorneza.mobile.trakkcor.service.TrakkSender;

import net.sf.microlog.Logger;

public class SendTrackAction implements Action {
	private final static Logger logger = Logger.getLogger();
	
	private final Track track;
	
	public SendTrackAction (Track track) {
		this.track = track;
	}
	/**
	 * Sends the whole track with the configured sender, url and device id.
	 */
	public void execute(ExecutionContext context) {
		logger.debug("SendTrackAction started...");
		// The track must be non-null, because its size is read for this debug line before the
		// sender is looked up.
		logger.debug("Trakk contains: " + track.size() + " elements");
		 Configuration config =  context.getConfiguration();
		 TrakkSender sender = config.getTrakkSender();
		 
		// Nothing the sender throws is caught here, so its failures reach whoever ran this action.
		sender.sendTrakk(track,
				config.getUrl(),
				config.getDeviceId()
				);
		logger.debug("SendTrackAction finished...");
	}

	public void cancel(ExecutionContext arg0) {
		// TODO implementation of cancel

	}

}
