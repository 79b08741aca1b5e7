/*
 * Looks up a stored track by the id given at construction and sets it on the view registered under
 * "track"; it does not forward to that view itself.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.model.TrackListException;
import ch.lorneza.mobile.trakkcor.ui.TrackUI;

import net.sf.microlog.Logger;

public class LoadTrackAction implements Action {
	private static final Logger logger = Logger.getLogger();

	private final int trackId;

	public LoadTrackAction(int trackId) {
		this.trackId = trackId;
	}

	/**
	 * Loads the track and hands it to the track view.
	 */
	public void execute(ExecutionContext context)  {
		logger.debug("LoadTrackAction started...");
		try {
	    	final TrackList trackList = context.getTrackList();
	    	Track t = trackList.getTrackById(trackId);
	    	// The cast requires that "track" is registered as a TrackUI.
	    	TrackUI tframe = (TrackUI) context.getDisplayable("track");
	    	tframe.setTrack(t);
		} catch (TrackListException e) {
			logger.error(e.toString());
		}
		logger.debug("LoadTrackAction finished...");

	}

	public void cancel(ExecutionContext context) {
		// TODO implement cancel

	}

}
