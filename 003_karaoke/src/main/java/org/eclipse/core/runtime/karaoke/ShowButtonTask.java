package org.eclipse.core.runtime.karaoke;

/**
 * Display-thread task that rebuilds the listener's mixer panel with true.
 */
final class ShowButtonTask implements Runnable {
	private SettingsChangeListener owner;

	ShowButtonTask(SettingsChangeListener owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.owner.rebuild(true);
	}

}
