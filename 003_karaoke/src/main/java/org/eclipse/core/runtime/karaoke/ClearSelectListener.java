package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class ClearSelectListener extends SelectionAdapter {
	ClearSelectListener(RangeMenuListener menu) {
		super();
		owner = menu;
	}

	/**
	 * Empties the owning menu's whole time-stamp collection, not a single entry.
	 */
	public final void widgetSelected(SelectionEvent event) {
		owner.timeStamps.clear();
	}

	private RangeMenuListener owner;
}
