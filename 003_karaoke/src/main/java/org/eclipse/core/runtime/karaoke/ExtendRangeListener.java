package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * <code>ExtendRangeListener</code> sets the range start to the current
 * position and moves the end along when it would lie before the start.
 */
final class ExtendRangeListener extends SelectionAdapter 
{

    /**
     * The menu argument is not kept.
     */
    ExtendRangeListener(RangeMenuListener menu)
    { }

    public final void widgetSelected(SelectionEvent e) 
    {
        long currTicks = PlaybackTransport.getInstance().getTickPosition();
        long currTime = PlaybackTransport.getInstance().getMicrosecondPosition();
        PlaybackTransport.getCurrentSong().setStart(currTicks, currTime);

        // The start moves first. If it now lies past the end, the end takes the same point, so the
        // range is empty rather than inverted.
        if (currTicks > PlaybackTransport.getCurrentSong().endTick) {
            PlaybackTransport.getCurrentSong().setEnd(currTicks, currTime);
        }
    }
}
