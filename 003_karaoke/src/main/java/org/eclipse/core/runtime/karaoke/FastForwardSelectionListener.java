/*
 * Connects the fast-forward tool bar button to the shared FastForwardAction instance, which runs
 * on each ordinary selection; default selection events do nothing.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class FastForwardSelectionListener implements SelectionListener {
	FastForwardSelectionListener(final ToolBarFactory owner) {
		super();
	}

	public final void widgetSelected(final SelectionEvent event) {
		FastForwardAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
