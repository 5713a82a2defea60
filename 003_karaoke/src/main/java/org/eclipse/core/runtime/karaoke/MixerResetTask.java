package org.eclipse.core.runtime.karaoke;

/**
 * Display-thread task that rebuilds the listener's mixer panel for a new song (fresh channel programs).
 */
final class MixerResetTask implements Runnable {
	private SettingsChangeListener owner;

	MixerResetTask(SettingsChangeListener owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.rebuild(true);
	}

}
