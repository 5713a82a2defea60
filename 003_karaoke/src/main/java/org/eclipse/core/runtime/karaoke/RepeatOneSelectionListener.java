/*
 * Handles selection of the repeat-one menu item. When the item becomes selected, it stores
 * repeatMode 1 in the plugin preferences, calls restart() on the playback transport, and relabels
 * the toolbar's mode item.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class RepeatOneSelectionListener extends SelectionAdapter
{
    private final ToolItem modeItem;
    private final ToolBar toolBar;

    RepeatOneSelectionListener(RepeatMenuListener l, ToolItem modeItem, ToolBar toolBar)
    {
        this.modeItem = modeItem;
        this.toolBar = toolBar;
    }

    @Override
    public final void widgetSelected(SelectionEvent event)
    {
        final MenuItem menuItem = (MenuItem) event.widget;
        // Events also arrive when a check or radio item is cleared, and only a selected item acts.
        if (menuItem.getSelection())
        {
            // Value 1 is this item's code, while repeat-all writes 2 under the same key.
            PluginActivator.getPlugin().getPreferenceStore().setValue("repeatMode", 1);
            PlaybackTransport.getInstance().restart();

            modeItem.setText(Messages.MCV_0);
            // The new label can differ in width, so the grandparent is laid out again to resize the
            // tool item.
            toolBar.getParent().getParent().layout();
        }
    }

}
