// Stand-in for the tab engine's song renderer (the real engine is not available): called members only.
package org.herac.tuxguitar.player.base;

import org.herac.tuxguitar.song.managers.TGSongManager;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

/**
 * Renders the current song into a MidiSequenceHandler: tempo changes in the info track, each song
 * track's notes in the tracks after the info and metronome tracks. The flags select options of the
 * full engine; this stand-in renders tempo and notes whatever they say.
 */
public class MidiSequenceParser {
	private final TGSongManager manager;
	private final int tempoPercent;
	private final int transpose;
	private int infoTrack;
	private int metronomeTrack;

	public MidiSequenceParser(TGSongManager manager, int flags, int tempoPercent, int transpose) {
		this.manager = manager;
		this.tempoPercent = tempoPercent;
		this.transpose = transpose;
	}

	public void a(int infoTrack) {
		this.infoTrack = infoTrack;
	}

	public void b(int metronomeTrack) {
		this.metronomeTrack = metronomeTrack;
	}

	public void a(MidiSequenceHandler handler) {
		TGSong song = manager.a_4();
		for (long[] tempo : song.getTempos()) {
			handler.addTempo(tempo[0], infoTrack, (int) (tempo[1] * 100 / tempoPercent));
		}
		int index = Math.max(infoTrack, metronomeTrack) + 1;
		for (TGTrack track : song.getTracks()) {
			for (long[] note : track.getNotes()) {
				int key = (int) note[2] + transpose;
				if (key >= 0 && key < 128) {
					handler.addNote(note[0], index, track.a_2().b(), key, (int) note[3], note[1]);
				}
			}
			index++;
		}
	}
}
