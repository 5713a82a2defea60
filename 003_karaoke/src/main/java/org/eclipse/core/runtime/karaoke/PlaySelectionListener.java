/*
 * Connects the tool bar play button to the shared PlayAction. Only ordinary selections trigger it,
 * and default selection events such as Enter do nothing.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

final class PlaySelectionListener implements SelectionListener {
	PlaySelectionListener(final ToolBarFactory owner) {
		super();
	}

	/**
	 * Delegates to the shared PlayAction.
	 */
	public final void widgetSelected(final SelectionEvent event) {
		PlayAction.getInstance().run();
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
