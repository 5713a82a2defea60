// Stand-in for the tab engine's Java Sound sequencer (the real engine is not available).
package org.herac.tuxguitar.player.impl.jsa.sequencer;

/** Hands out the handlers that render songs; it makes no sound. */
public class MidiSequencerImpl {
	/** @return a handler that renders into a new sequence of the given number of tracks */
	public MidiSequenceHandlerImpl a(int tracks) {
		return new MidiSequenceHandlerImpl(tracks);
	}
}
