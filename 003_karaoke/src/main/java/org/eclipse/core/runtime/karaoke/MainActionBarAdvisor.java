/*
 * Builds the main window's action bars. makeActions creates the quit and help actions and
 * registers the singleton actions with the advisor so their ids can serve key bindings.
 * fillMenuBar lays out the File and Help menus, and fillCoolBar adds an empty toolbar contribution
 * with the id main. The -extendedmenu launch flag adds development actions in both phases. The
 * workbench calls makeActions before the fill methods, so quitAction and helpContentsAction are
 * already set when the menus use them.
 */
package org.eclipse.core.runtime.karaoke;

import com.ambientdevices.robot.ActionRobot;

import org.eclipse.core.runtime.kko.junit.ActionPreparationMidiForKko;
import org.eclipse.core.runtime.kko.junit.ActionPrintMsgBuffers;
import org.eclipse.core.runtime.kko.junit.ActionTestKko;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.IActionBarConfigurer;

public final class MainActionBarAdvisor extends ActionBarAdvisorBase {

    public MainActionBarAdvisor(IActionBarConfigurer configurer) {
        super(configurer);
    }

    protected final void makeActions(IWorkbenchWindow window) {
        // create the actions
        quitAction = ActionFactory.QUIT.create(window);
        // The factory action stays bound to this window, and only its label is replaced with the
        // localized one.
        quitAction.setText(Messages.MenuItemExit);
        register(quitAction);

        helpContentsAction = ActionFactory.HELP_CONTENTS.create(window);
        helpContentsAction.setText(Messages.MenuItemHelp);
        register(helpContentsAction);

        // Each registered action carries the command id set in its constructor. The same singleton
        // objects are added to the menus below.
        register(PreferencesAction.getInstance());
        register(PlayAction.getInstance());
        register(StopAction.getInstance());
        register(AboutAction.getInstance());
        register(AddAction.getInstance());
        register(RegistrationAction.getInstance());
        register(NextAction.getInstance());
        register(PreviousAction.getInstance());
        register(FastForwardAction.getInstance());
        register(RewindAction.getInstance());
        register(TransposeUpAction.getInstance());
        register(TransposeDownAction.getInstance());
        register(IncreaseTempoAction.getInstance());
        register(DecreaseTempoAction.getInstance());
        register(VolumeIncreaseAction.getInstance());
        register(VolumeDecreaseAction.getInstance());
        // In extended mode only ActionTestKko is registered here, while the Help menu below also
        // adds ActionPrintMsgBuffers, ActionPreparationMidiForKko and ActionRobot.
        if (hasExtendedMenuFlag()) {
            register(ActionTestKko.getInstance());
        }
    }

    protected final void fillMenuBar(IMenuManager menuBar) {
        MenuManager fileMenu = new MenuManager(Messages.MenuFile,
                IWorkbenchActionConstants.M_FILE);
        helpMenu = new MenuManager(Messages.MenuHelp,
                IWorkbenchActionConstants.M_HELP);

        menuBar.add(fileMenu);
        // The additions marker between File and Help is where contributed menus are placed.
        menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
        menuBar.add(helpMenu);

        fileMenu.add(PreferencesAction.getInstance());
        fileMenu.add(quitAction);

        // The order of items in Help is help contents, registration, about, then the development
        // items when the flag is present.
        helpMenu.add(helpContentsAction);
        helpMenu.add(RegistrationAction.getInstance());
        helpMenu.add(AboutAction.getInstance());
        if (hasExtendedMenuFlag()) {
            helpMenu.add(ActionTestKko.getInstance());
            helpMenu.add(ActionPrintMsgBuffers.getInstance());
            helpMenu.add(ActionPreparationMidiForKko.getInstance());
            helpMenu.add(ActionRobot.getInstance());
        }
    }

    protected final void fillCoolBar(ICoolBarManager coolBar) {
        // The toolbar is created with no items. FLAT and RIGHT only set its style, with text to
        // the right of icons.
        ToolBarManager toolbar = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
        ToolBarContributionItem item = new ToolBarContributionItem(toolbar,
                "main"); //$NON-NLS-1$
        coolBar.add(item);
    }
}
