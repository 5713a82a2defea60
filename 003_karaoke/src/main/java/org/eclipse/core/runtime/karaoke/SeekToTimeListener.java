package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>SeekToTimeListener</code> seeks to the tick given at construction,
 * the start of the range.
 */
final class SeekToTimeListener extends SelectionAdapter 
{

    private long time;

    /**
     * The stored value is a tick; seek is called with true, as for ticks elsewhere.
     */
    public SeekToTimeListener(RangeMenuListener menu, long beginning)
    { this.time = beginning; }

    public final void widgetSelected(SelectionEvent e) 
    {
        // seek to the start tick
        PlaybackTransport.getInstance().seek(time, true);
    }
}
