/*
 * Moves the tempo slider one position toward 0, one percent faster, floored at 0 (300%), then
 * refreshes tooltip and speed; skipped once the display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TempoUpTask implements Runnable {
	private TempoControl control;

	TempoUpTask(TempoControl control) {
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
