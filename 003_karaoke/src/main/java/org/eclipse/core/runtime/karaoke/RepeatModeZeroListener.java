/*
 * Handles the off repeat item. When the item becomes selected, it stores mode 0, calls release on
 * the playback transport, shows the off label on the tool item and lays out the tool bar's
 * grandparent again.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class RepeatModeZeroListener extends SelectionAdapter {
	private final ToolItem	item;
	private final ToolBar		bar;

	RepeatModeZeroListener(final RepeatMenuListener owner, final ToolItem _item, final ToolBar _bar) {
		super();
		this.item = _item;
		this.bar = _bar;
	}

	public final void widgetSelected(final SelectionEvent event) {
		// An SWT radio item also fires when it loses selection, so this check limits the work to
		// the newly chosen item.
		if (((MenuItem) event.widget).getSelection()) {
			PluginActivator.getPlugin().getPreferenceStore().setValue("repeatMode", 0);
			PlaybackTransport.getInstance().release();
			item.setText(Messages.MCV_4);
			bar.getParent().getParent().layout();
		}
	}
}
