// Stand-in for the tab engine's playback mode (the real engine is not available): called members only.
package org.herac.tuxguitar.player.base;

public class MidiPlayerMode {
	/** @return the playback speed in percent of the song's tempo */
	public int a_2() {
		return 100;
	}
}
