// Stand-in for the tab engine's channel model (the real engine is not available): called members only.
package org.herac.tuxguitar.song.models;

public class TGChannel {
	private final int channel;

	public TGChannel(int channel) {
		this.channel = channel;
	}

	/** @return the MIDI channel, 0..15 */
	public int b() {
		return channel;
	}
}
