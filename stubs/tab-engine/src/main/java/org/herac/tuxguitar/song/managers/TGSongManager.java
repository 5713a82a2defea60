// Stand-in for the tab engine's song manager (the real engine is not available): called members only.
package org.herac.tuxguitar.song.managers;

import org.herac.tuxguitar.song.factory.TGFactory;
import org.herac.tuxguitar.song.models.TGSong;

public class TGSongManager {
	private final TGFactory factory = new TGFactory();
	private volatile TGSong song = factory.newSong();

	/** @return the factory that new songs are built with */
	public TGFactory a() {
		return factory;
	}

	/** @return the current song */
	public TGSong a_4() {
		return song;
	}

	public void setSong(TGSong song) {
		this.song = song;
	}
}
