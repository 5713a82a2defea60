package org.eclipse.core.runtime.karaoke;

/**
 * Display-thread task that rebuilds the listener's mixer panel, keeping its channel programs.
 */
final class MixerRebuildTask implements Runnable {
	private SettingsChangeListener owner;

	MixerRebuildTask(SettingsChangeListener owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.rebuild(false);
	}

}
