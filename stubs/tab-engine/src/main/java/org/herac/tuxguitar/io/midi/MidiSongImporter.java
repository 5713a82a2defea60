// Stand-in for the tab engine's MIDI importer (the real engine is not available): called members only.
package org.herac.tuxguitar.io.midi;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.herac.tuxguitar.song.factory.TGFactory;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

/**
 * Reads a MIDI file into a song: one song track for each channel that plays notes in a MIDI
 * track, in the order they first sound, named after the MIDI track's name.
 */
public class MidiSongImporter {
	private TGSong song;

	/**
	 * @param useDefaults import with the default settings; this stand-in has no settings dialog to
	 *            ask otherwise
	 * @return whether the importer has its settings
	 */
	public boolean a(boolean useDefaults) {
		return useDefaults;
	}

	public void a(TGFactory factory, InputStream stream) throws IOException, InvalidMidiDataException {
		Sequence sequence = MidiSystem.getSequence(stream);
		if (sequence.getDivisionType() != Sequence.PPQ) {
			throw new InvalidMidiDataException("SMPTE timing is not supported");
		}
		double scale = (double) TGSong.TICKS_PER_QUARTER / sequence.getResolution();
		TGSong song = factory.newSong();
		for (Track midiTrack : sequence.getTracks()) {
			String name = "";
			Map<Integer, TGTrack> byChannel = new HashMap<>();
			Map<Integer, long[]> sounding = new HashMap<>(); // channel << 8 | key -> note
			for (int i = 0; i < midiTrack.size(); i++) {
				MidiEvent event = midiTrack.get(i);
				long tick = Math.round(event.getTick() * scale);
				if (event.getMessage() instanceof MetaMessage meta) {
					if (meta.getType() == 0x03 && name.isEmpty()) {
						name = new String(meta.getData()).trim();
					} else if (meta.getType() == 0x51 && meta.getData().length == 3) {
						byte[] d = meta.getData();
						song.getTempos().add(new long[] { tick, (d[0] & 0xFF) << 16 | (d[1] & 0xFF) << 8 | d[2] & 0xFF });
					}
				} else if (event.getMessage() instanceof ShortMessage m
						&& (m.getCommand() == ShortMessage.NOTE_ON || m.getCommand() == ShortMessage.NOTE_OFF)) {
					int key = m.getChannel() << 8 | m.getData1();
					long[] open = sounding.remove(key);
					if (open != null) {
						open[1] = tick - open[0];
					}
					if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0) {
						String trackName = name;
						TGTrack track = byChannel.computeIfAbsent(m.getChannel(), c -> factory.newTrack(song, c, trackName));
						long[] note = { tick, 0, m.getData1(), m.getData2() };
						track.getNotes().add(note);
						sounding.put(key, note);
					}
				}
			}
		}
		this.song = song;
	}

	/** @return the song read last */
	public TGSong a_2() {
		return song;
	}
}
