// Stand-in for the tab engine's track model (the real engine is not available): called members only.
package org.herac.tuxguitar.song.models;

import java.util.ArrayList;
import java.util.List;

public class TGTrack {
	private final int number;
	private final TGChannel channel;
	private final String name;
	/** Notes as {tick, duration, key, velocity}, ticks in TGSong.TICKS_PER_QUARTER. */
	private final List<long[]> notes = new ArrayList<>();

	public TGTrack(int number, TGChannel channel, String name) {
		this.number = number;
		this.channel = channel;
		this.name = name;
	}

	public TGChannel a_2() {
		return channel;
	}

	/** @return the track number, counted from 1 */
	public int c() {
		return number;
	}

	public String getName() {
		return name;
	}

	public List<long[]> getNotes() {
		return notes;
	}
}
