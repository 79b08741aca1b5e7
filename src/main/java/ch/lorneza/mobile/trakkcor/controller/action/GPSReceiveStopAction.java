/*
 * Undoes a start by detaching the listener given at construction from the context's GPS receiver
 * and then stopping the receiver.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.controller.listener.GPSListener;
import ch.lorneza.mobile.trakkcor.service.GPSReceiver;

import net.sf.microlog.Logger;

public class GPSReceiveStopAction implements Action {

	private static final Logger logger = Logger.getLogger();
	public final GPSListener listener;

	public GPSReceiveStopAction(GPSListener listener) {
		this.listener = listener;
	}

	public void execute(ExecutionContext context) {
		logger.debug("GPSReceiveStopAction started...");
		GPSReceiver recv = context.getGPSReceiver();
		// The listener is removed before stop, so it is detached even if stopping the receiver
		// throws.
		recv.removeListener(listener);
		recv.stop();
		logger.debug("GPSReceiveStopAction finished...");
	}

	public void cancel(ExecutionContext arg0) {
		// TODO implement cancel
	}

}
