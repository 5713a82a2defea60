package org.eclipse.core.runtime.karaoke;

/**
 * Display-thread task that rebuilds the listener's mixer panel with false.
 */
final class HideButtonTask implements Runnable {
	private SettingsChangeListener owner;

	HideButtonTask(SettingsChangeListener owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.rebuild(false);
	}

}
