/*
 * Keeps tracks in the "RS_TRACKLIST" record store, one record per track, with the record id
 * serving as the track id. The ids are cached in trackIds for listeners. init opens the store and
 * fills the cache through allIds. createTrack, removeTrack and allIds update the cache, and create
 * and remove then notify every listener with an enumeration over it.
 */
package ch.lorneza.mobile.trakkcor.rms;

import ch.lorneza.mobile.trakkcor.PlugInException;
import ch.lorneza.mobile.trakkcor.controller.listener.TrackListListener;
import ch.lorneza.mobile.trakkcor.model.Track;
import ch.lorneza.mobile.trakkcor.model.TrackList;
import ch.lorneza.mobile.trakkcor.model.TrackListException;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RMSTrackList implements TrackList {
	private RecordStore recordStore;

	/**
	 * Set only after the store opens, so close skips closing when init never got that far.
	 */
	private volatile boolean initialized;

	private final Vector trackListListeners;

	private final Vector trackIds;

	public RMSTrackList() {
		trackListListeners = new Vector();
		trackIds = new Vector();
	}

	public void init() throws PlugInException {
		try {
			recordStore = RecordStore.openRecordStore("RS_TRACKLIST", true);
			initialized = true;
			allIds();
		} catch (Exception e) {
			throw new PlugInException(e);
		}
	}

	public void close() throws PlugInException {
		synchronized (this) {
			if (initialized) {
				try {
					recordStore.closeRecordStore();
				} catch (RecordStoreException e) {
					throw new PlugInException(e);
				}
			}
		}
	}

	public Track getTrackById(int id) throws TrackListException {
		synchronized (this) {
			try {
				byte[] trackAsByte = recordStore.getRecord(id);
				RMSTrack track = new RMSTrack(trackAsByte);
				return track;
			} catch (RMSSerializeException e) {
				throw new TrackListException(e);
			} catch (RecordStoreException e) {
				throw new TrackListException(e);
			}
		}
	}

	public Track createTrack() throws TrackListException {
		synchronized (this) {
			try {
				// The track is built with the id the store will assign next. The lock keeps other
				// calls on this object from taking that id between the query and addRecord.
				int nextId = recordStore.getNextRecordID();
				RMSTrack rmsTrack = new RMSTrack(nextId);
				byte[] serialize = RMSTrack.serialize(rmsTrack);
				// An empty track is stored at once, so its id is a valid record for later
				// persistTrack and getTrackById calls.
				recordStore.addRecord(serialize, 0, serialize.length);
				trackIds.addElement(new Integer(nextId));
				notifyListeners();
				return rmsTrack;
			} catch (RecordStoreException e) {
				throw new TrackListException(e);
			} catch (RMSSerializeException e) {
				throw new TrackListException(e);
			}
		}
	}

	/**
	 * Overwrites the record with the track's id. An id not in the store makes setRecord fail,
	 * which surfaces as TrackListException.
	 */
	public void persistTrack(Track track) throws TrackListException {
		int id = track.getId();
		try {
			byte[] trackAsByte = RMSTrack.serialize(track);
			recordStore.setRecord(id, trackAsByte, 0, trackAsByte.length);
		} catch (RecordStoreException e) {
			throw new TrackListException(e);
		} catch (RMSSerializeException e) {
			throw new TrackListException(e);
		}
	}

	public Enumeration allIds() throws TrackListException {
		final Vector ids = new Vector();
		synchronized (this) {
			try {
				// The cache is rebuilt from the store on each call, so it matches the records
				// present at that moment.
				trackIds.removeAllElements();
				RecordEnumeration e = recordStore.enumerateRecords(null, null,
						true);
				while (e.hasNextElement()) {
					int id = e.nextRecordId();
					trackIds.addElement(new Integer(id));
					ids.addElement(new Integer(id));
				}
			} catch (RecordStoreException e) {
				throw new TrackListException(e);
			}
		}
		// The returned enumeration runs over a copy of the ids, which later calls leave alone.
		return ids.elements();
	}

	public void removeTrack(int id) throws TrackListException {
		synchronized (this) {
			try {
				recordStore.deleteRecord(id);
				// Integer equality by value lets a new Integer find the cached entry.
				trackIds.removeElement(new Integer(id));
			} catch (RecordStoreException e) {
				throw new TrackListException(e);
			}
			notifyListeners();
		}
	}

	public void removeAllTracks() {

	}

	public int size() throws TrackListException {
		synchronized (this) {
			try {
				// Counts records in the store directly, not the cached ids.
				return recordStore.getNumRecords();
			} catch (RecordStoreException e) {
				throw new TrackListException(e);
			}
		}
	}

	public void addListener(TrackListListener listener) {
		trackListListeners.addElement(listener);
		// A new listener receives the current ids at once, before any change.
		listener.trackListModified(trackIds.elements());
	}

	private void notifyListeners() {
		for (Enumeration e = trackListListeners.elements(); e
				.hasMoreElements();) {
			TrackListListener listener = (TrackListListener) e.nextElement();
			// Each listener gets an enumeration over the shared trackIds vector itself, not a
			// copy.
			listener.trackListModified(trackIds.elements());
		}
	}
}
