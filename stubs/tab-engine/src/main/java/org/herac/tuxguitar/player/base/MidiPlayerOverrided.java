// Stand-in for the tab engine's player as the karaoke program sets it up (the real engine is not
// available): called members only.
package org.herac.tuxguitar.player.base;

public class MidiPlayerOverrided extends MidiPlayer {
	/** Kept as the program sets it; this stand-in draws no score position to convert. */
	private float tickFactor = 1f;

	public MidiPlayerOverrided(Runnable redraw) {
		super(redraw);
	}

	/** @param factor ticks of the rendered sequence per tick of the karaoke player's sequence */
	public void a(float factor) {
		this.tickFactor = factor;
	}
}
