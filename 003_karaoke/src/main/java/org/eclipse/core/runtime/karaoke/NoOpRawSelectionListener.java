package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * <code>NoOpRawSelectionListener</code> is the selection listener of the
 * tick field. It does nothing.
 */
final class NoOpRawSelectionListener implements SelectionListener
{

    /**
     * The dialog argument is not kept. Attaching this listener changes nothing about the field.
     */
    NoOpRawSelectionListener(LoopTimeDialog dialog)
    { }

    public final void widgetSelected(SelectionEvent e)
    { }

    public final void widgetDefaultSelected(SelectionEvent e)
    { }
}
