/*
 * Connects the previous button to the shared PreviousAction instance, which runs on each ordinary
 * selection; default selection events are ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class PreviousSelectionListener implements SelectionListener {
  PreviousSelectionListener(final ToolBarFactory owner) {
    super();
	}

	public final void widgetSelected(final SelectionEvent event) {
		PreviousAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
