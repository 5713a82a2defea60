/*
 * Forwards every move of the transpose slider to updateTooltip, which recomputes the shift from
 * the new position and applies it; default selection does nothing.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class TransposeSelectionListener implements SelectionListener {
	private TransposeControl control;

	TransposeSelectionListener(TransposeControl control) {
		this.control = control;
	}

	public final void widgetSelected(SelectionEvent event) {
		control.updateTooltip();
	}

	public final void widgetDefaultSelected(SelectionEvent event) {
	}
}
