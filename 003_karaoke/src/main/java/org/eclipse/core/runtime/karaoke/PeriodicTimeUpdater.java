/*
 * Updates the owner's time label with the elapsed playback position from the transport, formatted
 * as minutes and seconds and followed by the total time text.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.Formatter;

import org.eclipse.swt.SWTException;

final class PeriodicTimeUpdater implements Runnable {
  private ToolBarFactory owner;

  PeriodicTimeUpdater(final ToolBarFactory _owner) {
		this.owner = _owner;
	}

	@Override
	public final void run() {
		// The owner's busy flag blocks a second run while one is in progress, and every return
		// path after it is set clears it again.
		if (owner.isBusy())
			return;

		owner.setBusy(true);

		final long position = PlaybackTransport.getInstance().getMicrosecondPosition();
		// A position within one second of the last shown one changes nothing. For example,
		// 2,400,000 after 2,000,000 microseconds is skipped.
		if (Math.abs(position - owner.lastPosition) < 1000000L) {
		  owner.setBusy(false);
			return;
		}

		owner.lastPosition = position;

		if (MidiKeyboard.getKeyboard().isRecordable())
		  LicenseManager.getInstance().save();

		final long seconds = position / 1000000L;

		// 6000 seconds is 100 minutes, which no longer fits two minute digits, so the text is
		// capped at 99:99. For example, 125 seconds gives 02:05.
		if (seconds >= 6000) {
		  owner.currentTimeText = "99:99";
		} else {
			final Formatter formatter = new Formatter();
			formatter.format("%02d:%02d", seconds / 60, seconds - seconds / 60
				* 60);
			owner.currentTimeText = formatter.toString();

			formatter.close();
		}

		// Once the label is disposed, setText throws SWTException. The exception is swallowed here
		// so that the busy flag below is still cleared.
		try {
		  owner.timeLabel.setText(owner.currentTimeText + " / "
				+ owner.totalTimeText);
		} catch (final SWTException e) {}

		owner.setBusy(false);
	}
}
