/*
 * Moves the tempo slider one position toward 300, one percent slower, capped at 300, then
 * refreshes tooltip and speed; skipped once the display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TempoDownTask implements Runnable {
	private TempoControl control;

	TempoDownTask(TempoControl control) {
		this.control = control;
	}

	public final void run() {
		if (!DisplayProvider.getDisplay().isDisposed()) {
			int next = control.slider.getSelection() + 1;
			if (next > 300)
				next = 300;
			control.slider.setSelection(next);
			control.updateTooltip();
		}
	}

}
