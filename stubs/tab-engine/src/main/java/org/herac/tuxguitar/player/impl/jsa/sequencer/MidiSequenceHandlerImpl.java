// Stand-in for the tab engine's Java Sound sequence builder (the real engine is not available).
package org.herac.tuxguitar.player.impl.jsa.sequencer;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;

import org.herac.tuxguitar.player.base.MidiSequenceHandler;
import org.herac.tuxguitar.song.models.TGSong;

/** Builds a javax.sound.midi Sequence in the song's ticks. */
public class MidiSequenceHandlerImpl extends MidiSequenceHandler {
	private final Sequence sequence;

	MidiSequenceHandlerImpl(int tracks) {
		try {
			sequence = new Sequence(Sequence.PPQ, TGSong.TICKS_PER_QUARTER, tracks);
		} catch (InvalidMidiDataException e) {
			throw new IllegalStateException(e);
		}
	}

	/** @return the sequence built */
	public Sequence a_3() {
		return sequence;
	}

	@Override
	public void addTempo(long tick, int track, int microsPerQuarter) {
		byte[] data = { (byte) (microsPerQuarter >> 16), (byte) (microsPerQuarter >> 8), (byte) microsPerQuarter };
		try {
			add(track, new MetaMessage(0x51, data, 3), tick);
		} catch (InvalidMidiDataException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void addNote(long tick, int track, int channel, int key, int velocity, long duration) {
		try {
			add(track, new ShortMessage(ShortMessage.NOTE_ON, channel, key, velocity), tick);
			add(track, new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), tick + duration);
		} catch (InvalidMidiDataException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private void add(int track, MidiMessage message, long tick) {
		sequence.getTracks()[track].add(new MidiEvent(message, tick));
	}
}
