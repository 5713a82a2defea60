// Stand-in for the tab engine's song model (the real engine is not available): called members only.
package org.herac.tuxguitar.song.models;

import java.util.ArrayList;
import java.util.List;

public class TGSong {
	/** The song's own time unit: ticks per quarter note, whatever the imported file used. */
	public static final int TICKS_PER_QUARTER = 960;

	private final List<TGTrack> tracks = new ArrayList<>();
	/** Tempo changes as {tick, microseconds per quarter}. */
	private final List<long[]> tempos = new ArrayList<>();

	/** @return the number of tracks */
	public int b_2() {
		return tracks.size();
	}

	/** @return the track at index n (0-based) */
	public TGTrack a_5(int n) {
		return tracks.get(n);
	}

	public List<TGTrack> getTracks() {
		return tracks;
	}

	public List<long[]> getTempos() {
		return tempos;
	}
}
