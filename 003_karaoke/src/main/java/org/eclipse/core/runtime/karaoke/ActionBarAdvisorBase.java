/*
 * Shared base for the workbench action bar advisor. It holds the quit and help-contents actions
 * and the help menu that a subclass creates and fills. It also checks the launch arguments for the
 * flag that enables the extended development menu.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

public abstract class ActionBarAdvisorBase extends ActionBarAdvisor {

    protected IWorkbenchAction quitAction;

    protected IWorkbenchAction helpContentsAction;

    protected MenuManager helpMenu;

    /**
     * Returns true if the "-extendedmenu" command line argument is present,
     * which adds development items to the menu.
     */
    protected static boolean hasExtendedMenuFlag() {
        // The match is exact and case-sensitive, and the arguments are scanned again on every
        // call.
        for (String arg : Platform.getCommandLineArgs()) {
            if (arg.equals("-extendedmenu")) {
                return true;
            }
        }
        return false;
    }

    public ActionBarAdvisorBase(IActionBarConfigurer configurer) {
        super(configurer);
    }

}
