/*
 * Opens a new LoopTimeDialog for each selection of the range menu's time entry, letting the user
 * seek to an entered position.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class OpenTimeDialogListener extends SelectionAdapter 
{

    OpenTimeDialogListener(RangeMenuListener menu)
    { }

    public final void widgetSelected(SelectionEvent e)
    { 
        // A fresh dialog per click picks up the current playback position.
        new LoopTimeDialog().open();
    }
}
