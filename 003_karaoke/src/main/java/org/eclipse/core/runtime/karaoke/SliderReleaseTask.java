package org.eclipse.core.runtime.karaoke;

/**
 * Hands the slider's value on when run, as letting the slider go does.
 */
final class SliderReleaseTask implements Runnable {
	private SliderBase owner;

	SliderReleaseTask(SliderBase owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.onRelease();
	}
}
