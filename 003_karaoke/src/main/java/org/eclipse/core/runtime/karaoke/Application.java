/*
 * Equinox application entry point that creates the SWT display, runs the workbench with
 * WorkbenchAdvisorImpl until it closes, and maps its return code to a restart or a normal exit;
 * stop closes the workbench on the UI thread.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

import proguard.annotation.Keep;

@Keep
public class Application implements IApplication {
    public Object start(IApplicationContext context) {
        Display display = PlatformUI.createDisplay();
        
        try {
            int returnCode;
            // A return code of 1 is the workbench restart code; any other value exits normally.
            if ((returnCode = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisorImpl())) == 1)
                return IApplication.EXIT_RESTART;
            
            return IApplication.EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    public void stop() {
        final IWorkbench workbench = PlatformUI.getWorkbench();
        
        if (workbench == null) return;
        
        final Display display = workbench.getDisplay();
        // syncExec blocks until the close task has run on the display thread.
        display.syncExec(new CloseWorkbenchTask(this, display, workbench));
    }
}
