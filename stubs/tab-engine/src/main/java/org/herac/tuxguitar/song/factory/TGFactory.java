// Stand-in for the tab engine's model factory (the real engine is not available).
package org.herac.tuxguitar.song.factory;

import org.herac.tuxguitar.song.models.TGChannel;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

public class TGFactory {
	public TGSong newSong() {
		return new TGSong();
	}

	/** A new track numbered after the song's last one, added to the song. */
	public TGTrack newTrack(TGSong song, int channel, String name) {
		TGTrack track = new TGTrack(song.b_2() + 1, new TGChannel(channel), name);
		song.getTracks().add(track);
		return track;
	}
}
