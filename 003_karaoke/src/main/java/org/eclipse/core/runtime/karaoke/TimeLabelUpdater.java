/*
 * Runnable that formats a total duration in microseconds, set beforehand with setTime, as mm:ss on
 * the owner. It then rewrites the shared time label and enables it.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.Formatter;

final class TimeLabelUpdater implements Runnable {
	private ToolBarFactory	owner;
	private long						time;

	TimeLabelUpdater(final ToolBarFactory _owner) {
		this.owner = _owner;
	}

	public final void setTime(final long _time) {
		this.time = _time;
	}

	@Override
	public final void run() {
		final Formatter formatter = new Formatter();
		// For example, 185,000,000 microseconds is 185 seconds, which is shown as 03:05.
		final long seconds = time / 1000000L;

		// cap the displayed total time at 99:99
		if (seconds >= 6000) {
			owner.totalTimeText = "99:99";
		} else {
			formatter.format("%02d:%02d", seconds / 60, seconds - seconds / 60
				* 60);
			owner.totalTimeText = formatter.toString();

			formatter.close();
		}

		// Reuses the owner's current time text, which PeriodicTimeUpdater writes, so the label
		// always reads elapsed / total.
		owner.timeLabel.setText(owner.currentTimeText + " / "
			+ owner.totalTimeText);
		owner.timeLabel.setEnabled(true);
	}
}
