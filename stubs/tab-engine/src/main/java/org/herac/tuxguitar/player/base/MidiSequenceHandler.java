// Stand-in for the tab engine's sequence builder interface (the real engine is not available).
package org.herac.tuxguitar.player.base;

/** Receives the events MidiSequenceParser renders from a song. */
public abstract class MidiSequenceHandler {
	public abstract void addTempo(long tick, int track, int microsPerQuarter);

	public abstract void addNote(long tick, int track, int channel, int key, int velocity, long duration);
}
