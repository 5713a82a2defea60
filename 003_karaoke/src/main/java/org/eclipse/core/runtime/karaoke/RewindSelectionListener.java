/*
 * Connects the rewind button to the shared RewindAction instance, which runs on each ordinary
 * selection; default selection events are ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class RewindSelectionListener implements SelectionListener {

	RewindSelectionListener(ToolBarFactory owner) {
		super();
	}

	public final void widgetSelected(final SelectionEvent event) {
		RewindAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
