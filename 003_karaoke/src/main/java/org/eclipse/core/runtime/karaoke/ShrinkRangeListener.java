package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>ShrinkRangeListener</code> sets the range end to the current
 * position and moves the start along when it would lie after the end.
 */
final class ShrinkRangeListener extends SelectionAdapter 
{

    ShrinkRangeListener(RangeMenuListener menu)
    { }

    /**
     * Mirror of extending: the end moves first, and the start follows only if it would lie after
     * the end.
     */
    public final void widgetSelected(SelectionEvent e)
    { 
        long currTime = PlaybackTransport.getInstance().getMicrosecondPosition();
        long currTicks = PlaybackTransport.getInstance().getTickPosition();

        PlaybackTransport.getCurrentSong().setEnd(currTicks, currTime);
        // The range becomes empty rather than inverted when the start would lie after the new end.
        if (currTicks < PlaybackTransport.getCurrentSong().startTick) {
            PlaybackTransport.getCurrentSong().setStart(currTicks, currTime);
        }
    }
}
