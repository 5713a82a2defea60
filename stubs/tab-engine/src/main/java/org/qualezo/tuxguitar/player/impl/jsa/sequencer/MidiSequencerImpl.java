// Stand-in for the tab engine's Java Sound sequencer (the real engine is not available).
package org.qualezo.tuxguitar.player.impl.jsa.sequencer;

import javax.sound.midi.Sequence;

/** Holds the sequence the player plays; it makes no sound. */
public class MidiSequencerImpl {
	private volatile Sequence sequence;

	/** @return a handler that renders into a new sequence of the given number of tracks */
	public MidiSequenceHandlerImpl a(int tracks) {
		return new MidiSequenceHandlerImpl(this, tracks);
	}

	void setSequence(Sequence sequence) {
		this.sequence = sequence;
	}
}
