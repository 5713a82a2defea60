/*
 * Moves the transpose slider one position toward 0, raising the shift by one, floored at 0 (shift
 * +12), then rewrites tooltip and shift; skipped once the display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TransposeUpTask implements Runnable {
	private TransposeControl control;

	TransposeUpTask(TransposeControl control) {
		this.control = control;
	}

	public final void run() {
		if (!DisplayProvider.getDisplay().isDisposed()) {
			int next = control.slider.getSelection() - 1;
			if (next < 0)
				next = 0;
			control.slider.setSelection(next);
			control.updateTooltip();
		}
	}

}
