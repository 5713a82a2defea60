/*
 * Runnable queued on the display thread that rewrites the repeat tool item text from the stored
 * mode.
 */
package org.eclipse.core.runtime.karaoke;

final class RepeatTextRefresher implements Runnable {
	RepeatTextRefresher(RepeatPreferenceListener _owner) {}

	@Override
	public final void run() {
		RepeatModeControl.updateRepeatText();
	}
}
