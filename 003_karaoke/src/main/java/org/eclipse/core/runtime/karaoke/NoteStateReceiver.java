package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * Tracks which notes are held on which channels, one instance per keyboard type. Entries of notes
 * stay null until set elsewhere, and null entries are never updated.
 */
public final class NoteStateReceiver implements Receiver {

	/*
	 * Store one static instance per keyboard type.
	 */
	private static NoteStateReceiver[] instances = new NoteStateReceiver[KeyboardSettings
			.values().length];

	private Receiver receiver = null;

	private KeyInfo notes[] = new KeyInfo[128];

	private KeyboardCanvas listener = null;

	/**
	 * Return a static instance of the receiver.
	 * 
	 * @param kbsettings
	 *            keyboard settings whose instance is returned.
	 * @return Statically initialized receiver instance for given
	 *         KeyboardSettings.
	 */
	public static NoteStateReceiver getInstance(KeyboardSettings kbsettings) {
		// Created lazily on first request. The array has one slot per KeyboardSettings value,
		// indexed by ordinal.
		if (instances[kbsettings.ordinal()] == null)
			instances[kbsettings.ordinal()] = new NoteStateReceiver();

		return instances[kbsettings.ordinal()];
	}

	@Override
	public final void send(MidiMessage message, long timeStamp) {
		// system exclusive and meta messages carry no note
		if (!(message instanceof ShortMessage))
			return;
		// store the note
		if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON
				&& ((ShortMessage) message).getData2() != 0) {
			// Notes with no KeyInfo are ignored rather than created.
			if (notes[((ShortMessage) message).getData1()] == null)
				return;

			notes[((ShortMessage) message).getData1()].channels[MidiState
					.transposeNote(((ShortMessage) message).getChannel())] = true;
		}
		// clear the note
		else if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF
				|| (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON & ((ShortMessage) message)
						.getData2() == 0)) {
			if (notes[((ShortMessage) message).getData1()] == null)
				return;

			notes[((ShortMessage) message).getData1()].channels[MidiState
					.transposeNote(((ShortMessage) message).getChannel())] = false;
		}
	}

	@Override
	public final void close() {}

	public final KeyInfo[] getNotes() {
		return notes;
	}

	public final void clearNotes() {
		// Resets all 128 notes on all 16 channels, skipping notes with no KeyInfo.
		for (int note = 0; note <= 127; ++note) {
			for (int chan = 0; chan <= 15; ++chan) {
				if (notes[note] != null) {
					notes[note].channels[chan] = false;
				}
			}
		}
	}

}
