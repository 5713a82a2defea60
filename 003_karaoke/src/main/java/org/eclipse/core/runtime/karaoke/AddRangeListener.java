package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>AddRangeListener</code> adds a time stamp at the current position
 * to the menu's time stamps.
 */
final class AddRangeListener extends SelectionAdapter 
{

    private RangeMenuListener menu;

    /**
     * Keeps the menu only to reach its timeStamps set when selected.
     */
    AddRangeListener(RangeMenuListener menu)
    { this.menu = menu; }

    public final void widgetSelected(SelectionEvent e)
    { 
        // Goes into the song's TreeSet. A stamp that the set's ordering treats as equal to an
        // existing one is not added again.
        menu.timeStamps.add(new TimeStamp(PlaybackTransport.getInstance().getTickPosition(),
                                      PlaybackTransport.getInstance().getMicrosecondPosition()));
    }
}
