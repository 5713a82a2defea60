// Stand-in for the tab engine's player (the real engine is not available): called members only.
// It makes no sound (the karaoke player does that): it keeps the playing time of the rendered
// sequence and redraws while it runs.
package org.qualezo.tuxguitar.player.base;

import javax.sound.midi.Sequence;

import org.qualezo.tuxguitar.player.impl.jsa.sequencer.MidiSequencerImpl;

public class MidiPlayer {
	private static final long REDRAW_MILLIS = 100;

	private final MidiPlayerMode mode = new MidiPlayerMode();
	private final MidiSequencerImpl sequencer = new MidiSequencerImpl();
	private final Runnable redraw;
	private volatile boolean running;
	private int generation;
	private long playedMicros;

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

	/** Runs (true) or pauses (false) the player; a run goes on from where the last one paused. */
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

	/** Stops and goes back to the start. */
	public synchronized void stop() {
		running = false;
		playedMicros = 0;
	}

	private void play(int current) {
		long last = System.nanoTime();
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
				long now = System.nanoTime();
				playedMicros += (now - last) / 1000;
				last = now;
				Sequence sequence = sequencer.getSequence();
				if (sequence != null && playedMicros >= sequence.getMicrosecondLength()) {
					running = false;
				}
			}
			redraw.run();
		}
	}
}
