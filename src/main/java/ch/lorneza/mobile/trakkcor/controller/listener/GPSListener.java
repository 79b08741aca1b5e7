/*
 * Callback contract with one method per parsed sentence kind, GGA and RMC.
 */
package ch.lorneza.mobile.trakkcor.controller.listener;

import ch.lorneza.mobile.trakkcor.model.GPGGAMessage;
import ch.lorneza.mobile.trakkcor.model.GPRMCMessage;

public interface GPSListener {

	void GGAReceived(GPGGAMessage message);

	void GPRMCReceived(GPRMCMessage message);

}
