package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>RemoveRangeListener</code> removes the time stamp at the current
 * position from the menu's time stamps.
 */
final class RemoveRangeListener extends SelectionAdapter 
{
    private RangeMenuListener menu;

    // remove current time from the range
    RemoveRangeListener(RangeMenuListener menu)
    { this.menu = menu; }

    public final void widgetSelected(SelectionEvent e)
    { 
        // Removes only a stamp that the set's ordering treats as equal to one at the current
        // position. Otherwise the set is unchanged.
        menu.timeStamps.remove(new TimeStamp(PlaybackTransport.getInstance().getTickPosition(),
                                         PlaybackTransport.getInstance().getMicrosecondPosition()));
    }
}
