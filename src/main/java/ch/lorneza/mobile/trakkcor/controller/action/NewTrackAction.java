/*
 * Creates a new track in the context's track list and sets it on the view registered under
 * "track", without forwarding to that view.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.model.TrackListException;
import ch.lorneza.mobile.trakkcor.ui.TrackUI;

import net.sf.microlog.Logger;

public class NewTrackAction implements Action {
	private final static Logger logger = Logger.getLogger();

	/**
	 * Creates a new track and hands it to the track view.
	 */
	public void execute(ExecutionContext context) {
		logger.debug("NewTrackAction started...");
    	final TrackList trackList = context.getTrackList();
    	Track newTrack = null;
    	try {
    		newTrack = trackList.createTrack();
    	} catch (TrackListException e) {
    		logger.error(e.toString());
    		// Unlike LoadTrackAction, a creation failure is rethrown as an unchecked
    		// ActionException, so setTrack is not reached and the caller sees the failure.
    		throw new ActionException(e);
    	}
    	TrackUI tframe = (TrackUI) context.getDisplayable("track");
    	tframe.setTrack(newTrack);
    	logger.debug("NewTrackAction finished...");       

	}

	public void cancel(ExecutionContext context) {
		// TODO implement cancel

	}

}
