package org.eclipse.core.runtime.karaoke;

/**
 * Builds the keyboard model again from the preferences and shows its range on the canvas, unless
 * the canvas is gone.
 */
final class KeyboardResetTask implements Runnable {
	private FullKeyboardCanvas canvas;

	KeyboardResetTask(FullKeyboardCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		if (!canvas.isDisposed()) {
			MidiKeyboard.reset();
			canvas.applyKeyboard();
		}
	}
}
