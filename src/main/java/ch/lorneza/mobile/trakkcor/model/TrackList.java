package ch.lorneza.mobile.trakkcor.model;

import ch.lorneza.mobile.trakkcor.controller.listener.TrackListListener;

import java.util.Enumeration;

/**
 * The store of recorded tracks, as the actions see it. Every create and remove is told to the
 * registered listeners.
 */
public interface TrackList {

	public Track getTrackById(int id) throws TrackListException;

	public Track createTrack() throws TrackListException;

	public void persistTrack(Track track) throws TrackListException;

	/**
	 * @return the ids of all stored tracks, as Integer
	 */
	public Enumeration allIds() throws TrackListException;

	public void removeTrack(int id) throws TrackListException;

	public void removeAllTracks();

	public int size() throws TrackListException;

	public void addListener(TrackListListener listener);
}
