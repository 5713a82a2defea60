/*
 * Runnable that closes the workbench unless its display has already been disposed. It is meant to
 * run on that display.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;

/**
 * Закрывает рабочее окружение, если дисплей еще не уничтожен. 
 */
final class CloseWorkbenchTask implements Runnable
{

    private final Display display;
    private final IWorkbench workbench;

    CloseWorkbenchTask(Application application, Display display,
            IWorkbench workbench)
    {
        this.display = display;
        this.workbench = workbench;
    }

    @Override
    public final void run()
    {

        // The check keeps close() from being called on a workbench whose display is already gone.
        if (!this.display.isDisposed())
        {
            this.workbench.close();
        }
    }

}
