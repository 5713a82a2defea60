/*
 * Holds a track chord's id, name and note info, and keeps the owning track's chord list in step
 * with the chord's track reference.
 */
package org.herac.tuxguitar.io.gpx.score;

import com.dalrivo.zploger.Compute.analyzers.ChordInfo;

public class GPXChord {
	private GPXTrack track;
	private int id;
	private String name;
	private ChordInfo notes = null;

	private GPXChord() {
		super();
	}

	/**
	 * Chords can only be built here, so each one is added to the given track's list at creation.
	 */
	public static GPXChord create(GPXTrack track) {
		GPXChord chord = new GPXChord();
		chord.setTrack(track);
		return chord;
	}

	public GPXTrack getTrack() {
		return this.track;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The chord leaves the old track's list before joining the new one, and null just detaches it.
	 */
	public void setTrack(GPXTrack track) {
		GPXTrack oldValue = this.track;
		this.track = track;
		if (oldValue != null) {
			oldValue.getChords().remove(this);
		}
		if (track != null) {
			track.getChords().add(this);
		}
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	public ChordInfo getNotes() { return this.notes; }
	/**
	 * The null check runs only when assertions are enabled.
	 */
	public void setNotes(ChordInfo notes) { assert(notes != null);
		this.notes = notes; }
}
