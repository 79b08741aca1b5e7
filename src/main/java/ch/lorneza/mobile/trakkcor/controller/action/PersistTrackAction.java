package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.model.TrackListException;

import net.sf.microlog.Logger;

public class PersistTrackAction implements Action {
	private final static Logger logger = Logger.getLogger();
	private final Track track;
	
	public PersistTrackAction(Track track) {
		this.track = track;
	}

	/**
	 * A TrackListException is logged and thrown on as an ActionException, so the caller and the
	 * Log screen tell that the track was not stored.
	 */
	public void execute(ExecutionContext context) {
		logger.debug("PersistTrackAction started...");
		TrackList list = context.getTrackList();
		try {
			list.persistTrack(track);
		} catch (TrackListException e) {
			logger.error(e.toString());
			throw new ActionException(e);
		}
		logger.debug("GPSReceiveStopAction finished...");
	}

	public void cancel(ExecutionContext context) {
		// TODO implementation of cancel
	}

}
