// Stand-in for the tab engine's player (the real engine is not available): called members only.
// It makes no sound (the karaoke player does that): it redraws while it runs, until it is paused or
// stopped.
package org.herac.tuxguitar.player.base;

import org.herac.tuxguitar.player.impl.jsa.sequencer.MidiSequencerImpl;

public class MidiPlayer {
	private static final long REDRAW_MILLIS = 100;

	private final MidiPlayerMode mode = new MidiPlayerMode();
	private final MidiSequencerImpl sequencer = new MidiSequencerImpl();
	private final Runnable redraw;
	private volatile boolean running;
	private int generation;

	/** @param redraw called every REDRAW_MILLIS while the player runs */
	public MidiPlayer(Runnable redraw) {
		this.redraw = redraw;
	}

	public MidiPlayerMode a_7() {
		return mode;
	}

	public MidiSequencerImpl a_10() {
		return sequencer;
	}

	/** @return the index of the info track (tempo) in a rendered sequence */
	public int a_4() {
		return 0;
	}

	/** @return the index of the metronome track in a rendered sequence */
	public int b_2() {
		return 1;
	}

	/** Runs (true) or pauses (false) the player. */
	public synchronized void d(boolean run) {
		if (run && !running) {
			running = true;
			final int current = ++generation;
			Thread thread = new Thread(() -> play(current), "tab player");
			thread.setDaemon(true);
			thread.start();
		} else if (!run) {
			running = false;
		}
	}

	/** Stops. */
	public synchronized void stop() {
		running = false;
	}

	private void play(int current) {
		while (true) {
			try {
				Thread.sleep(REDRAW_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				if (!running || generation != current) {
					return;
				}
			}
			redraw.run();
		}
	}
}
