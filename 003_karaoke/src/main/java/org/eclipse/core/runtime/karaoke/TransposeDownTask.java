/*
 * Moves the transpose slider one position toward 24, lowering the shift by one, capped at 24
 * (shift -12), then rewrites tooltip and shift; skipped once the display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TransposeDownTask implements Runnable {
	private TransposeControl control;

	TransposeDownTask(TransposeControl control) {
		this.control = control;
	}

	public final void run() {
		if (!DisplayProvider.getDisplay().isDisposed()) {
			int next = control.slider.getSelection() + 1;
			if (next > 24)
				next = 24;
			control.slider.setSelection(next);
			control.updateTooltip();
		}
	}

}
