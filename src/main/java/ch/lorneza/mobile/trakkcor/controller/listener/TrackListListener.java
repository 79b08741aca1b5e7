package ch.lorneza.mobile.trakkcor.controller.listener;

import java.util.Enumeration;

/**
 * Callback for changes of the track list.
 */
public interface TrackListListener {

	/**
	 * @param trackIds the ids of all tracks now stored, as Integer
	 */
	void trackListModified(Enumeration trackIds);

}
