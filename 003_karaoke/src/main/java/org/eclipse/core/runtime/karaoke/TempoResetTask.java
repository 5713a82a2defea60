/*
 * Puts the tempo slider at 200, which updateTooltip reads as 300 - 200 = 100 percent, unless the
 * display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TempoResetTask implements Runnable {
	private TempoControl control;

	TempoResetTask(TempoControl control) {
		this.control = control;
	}

	public final void run() {
		if (!DisplayProvider.getDisplay().isDisposed()) {
			control.slider.setSelection(200);
			control.updateTooltip();
		}
	}

}
