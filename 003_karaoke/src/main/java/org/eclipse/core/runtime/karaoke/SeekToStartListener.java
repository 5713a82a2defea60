package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>SeekToStartListener</code> seeks to the tick given at construction,
 * the start of the range.
 */
final class SeekToStartListener extends SelectionAdapter 
{

    private long tick;

    /**
     * The stored value is a tick; seek is called with true, as for ticks elsewhere.
     */
    public SeekToStartListener(RangeMenuListener menu, long tick)
    { this.tick = tick; }

    public final void widgetSelected(SelectionEvent e) 
    {
        // seek to the start tick
        PlaybackTransport.seek(tick, true);
    }
}
