package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * <code>NoOpFormattedSelectionListener</code> is the selection listener of
 * the formatted time field. It does nothing.
 */
final class NoOpFormattedSelectionListener implements SelectionListener
{

    /**
     * The dialog argument is not kept. Attaching this listener changes nothing about the field.
     */
    NoOpFormattedSelectionListener(LoopTimeDialog dialog)
    { }

    /**
     * Does nothing.
     */
    public final void widgetSelected(SelectionEvent e)
    { }

    /**
     * Does nothing.
     */
    public final void widgetDefaultSelected(SelectionEvent e)
    { }
}
