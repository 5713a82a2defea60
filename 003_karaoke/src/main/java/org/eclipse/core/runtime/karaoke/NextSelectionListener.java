/*
 * Connects the next button to the shared NextAction instance, which runs on each ordinary
 * selection; default selection events are ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class NextSelectionListener implements SelectionListener {
	NextSelectionListener(final ToolBarFactory owner) {
		super();
	}

	public final void widgetSelected(final SelectionEvent event) {
		NextAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
