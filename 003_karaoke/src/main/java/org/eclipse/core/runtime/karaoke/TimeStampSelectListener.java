package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class TimeStampSelectListener extends SelectionAdapter {

	private Long tick = null;

	public TimeStampSelectListener(RangeMenuListener menu, Long tick) {
		this.tick = tick;
	}

	/**
	 * Throws NullPointerException if this listener was built with a null tick. The true flag
	 * is passed to seek unchanged.
	 */
	public final void widgetSelected(SelectionEvent event) {
		PlaybackTransport.seek(tick.longValue(), true);
	}
}
