package org.eclipse.core.runtime.kko.protection;

import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The parent of the licence dialog: the shell of the workbench window active when it opens, if any.
 */
final class ActiveWindowShellProvider implements IShellProvider {

	public Shell getShell() {
		IWorkbenchWindow window = PlatformUI.isWorkbenchRunning()
				? PlatformUI.getWorkbench().getActiveWorkbenchWindow() : null;
		return window == null ? null : window.getShell();
	}
}
