package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class TrackSelectListener extends SelectionAdapter {

	private Long trackId = null;

	public TrackSelectListener(RangeMenuListener menu, Long trackId) {
		this.trackId = trackId;
	}

	/**
	 * Throws NullPointerException if this listener was built with a null track id. The true flag
	 * is passed to seek unchanged.
	 */
	public final void widgetSelected(SelectionEvent event) {
		PlaybackTransport.seek(trackId.longValue(), true);
	}
}
