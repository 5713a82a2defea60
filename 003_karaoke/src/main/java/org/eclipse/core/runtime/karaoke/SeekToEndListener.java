package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>SeekToEndListener</code> seeks to the tick given at construction,
 * the end of the range.
 */
final class SeekToEndListener extends SelectionAdapter 
{

    private long tick;

    public SeekToEndListener(RangeMenuListener menu, long tick)
    { this.tick = tick; }

    public final void widgetSelected(SelectionEvent e) 
    {
        // seek to the end tick
        PlaybackTransport.seek(tick, true);
    }
}
