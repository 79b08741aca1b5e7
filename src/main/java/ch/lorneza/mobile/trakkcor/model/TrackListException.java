package ch.lorneza.mobile.trakkcor.model;

/**
 * Thrown when the track store can not be read or written. Keeps only the cause's toString text.
 */
public class TrackListException extends Exception {

	public TrackListException(Exception e) {
		super(e.toString());
	}
}
