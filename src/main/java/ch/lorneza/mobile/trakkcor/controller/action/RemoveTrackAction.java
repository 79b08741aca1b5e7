/*
 * Deletes the track with the id given at construction from the context's track list.
 */
package ch.lorneza.mobile.trakkcor.controller.action;

import ch.lorneza.mobile.trakkcor.controller.ExecutionContext;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.model.TrackListException;

import net.sf.microlog.Logger;

public class RemoveTrackAction implements Action {
	private static final Logger logger = Logger.getLogger();
	private final int trackId;

	public RemoveTrackAction(int trackId) {
		this.trackId = trackId;
	}

	public void execute(ExecutionContext context) throws ActionException {
		logger.debug("RemoveTrackAction started...");
		final TrackList trackList = context.getTrackList();
		try {
			trackList.removeTrack(trackId);
		} catch (TrackListException e) {
			// The failure is not logged here; it is rethrown as an ActionException, the finished
			// message is skipped, and the caller must handle it.
			throw new ActionException(e);
		}
		logger.debug("RemoveTrackAction finished...");
	}

	public void cancel(ExecutionContext context) {
		// TODO implement cancel

	}

}
