/*
 * Sets the transpose slider to 12, which updateTooltip turns into 24 - 12 - 12 = 0, unless the
 * display is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class TransposeResetTask implements Runnable {
	private TransposeControl control;

	TransposeResetTask(TransposeControl control) {
		this.control = control;
	}

	public final void run() {
		if (!DisplayProvider.getDisplay().isDisposed()) {
			control.slider.setSelection(12);
			control.updateTooltip();
		}
	}

}
