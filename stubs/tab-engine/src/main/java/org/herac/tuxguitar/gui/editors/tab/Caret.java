// Stand-in for the tab engine's caret (the real engine is not available): called members only.
package org.herac.tuxguitar.gui.editors.tab;

import org.herac.tuxguitar.song.managers.TGSongManager;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

public class Caret {
	private final TGSongManager manager;
	private volatile TGTrack track;

	public Caret(TGSongManager manager) {
		this.manager = manager;
	}

	/** @return the track the caret is on, null in a song without tracks */
	public TGTrack a_6() {
		return track;
	}

	/** Moves the caret to the track of that number; an unknown number leaves it where it is. */
	public void a(int trackNumber) {
		TGSong song = manager.a_4();
		for (int n = 0; n < song.b_2(); n++) {
			if (song.a_5(n).c() == trackNumber) {
				track = song.a_5(n);
			}
		}
	}

	/** Puts the caret on the first track of the current song. */
	public void reset() {
		TGSong song = manager.a_4();
		track = song.b_2() > 0 ? song.a_5(0) : null;
	}
}
