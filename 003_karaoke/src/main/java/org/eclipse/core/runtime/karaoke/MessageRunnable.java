/*
 * Shows a stored message in an information dialog on the active workbench window; Log.showMessage
 * runs it on the display thread through syncExec.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Show message runnable
 */
final class MessageRunnable implements Runnable {

    private String message = "";

    MessageRunnable(String message) {
        this.message = message;
    }

    @Override
	public final void run() {

        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        // With no active window, the message is dropped without any dialog.
        if(window != null) {
        	Shell shell = window.getShell();
        	// The shell is restored and brought to the front first, so the dialog appears over a
        	// visible window.
        	shell.setMinimized(false);
        	shell.forceActive();
        	MessageDialog.openInformation(window.getShell(), "", message);
        }
     }
 }
