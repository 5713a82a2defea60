/*
 * Handles selection of the repeat-all menu item. When the item becomes selected, it stores
 * repeatMode 2 in the plugin preferences, calls release() on the playback transport, and relabels
 * the toolbar's mode item.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class RepeatAllSelectionListener extends SelectionAdapter
{
    private final ToolItem modeItem;
    private final ToolBar toolBar;

    RepeatAllSelectionListener(RepeatMenuListener listener, ToolItem modeItem, ToolBar toolBar)
    {
        this.modeItem = modeItem;
        this.toolBar = toolBar;
    }

    @Override
    public final void widgetSelected(SelectionEvent event)
    {
        final MenuItem menuItem = (MenuItem) event.widget;
        // Check and radio menu items also fire when they are cleared, so only an item that is now
        // selected applies the mode.
        if (menuItem.getSelection())
        {
            // Value 2 is this item's repeat code, while the repeat-one listener stores 1 under the
            // same key.
            PluginActivator.getPlugin().getPreferenceStore().setValue("repeatMode", 2);
            PlaybackTransport.getInstance().release();

            modeItem.setText(Messages.MCV_5);
            // The label width can change, so the toolbar's grandparent is laid out again to keep the
            // item from being clipped.
            toolBar.getParent().getParent().layout();
        }
    }

}
