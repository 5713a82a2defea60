/*
 * Connects the stop button to the shared StopAction instance, which runs on each ordinary
 * selection; default selection events are ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class StopSelectionListener implements SelectionListener {
	StopSelectionListener(final ToolBarFactory owner) {
		super();
	}

	public final void widgetSelected(final SelectionEvent event) {
		StopAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
