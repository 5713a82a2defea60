/*
 * Menu action that opens the about dialog. A single instance is created when the class loads and
 * is handed out by getInstance. Its title is both the menu label and the dialog's window caption.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;

public final class AboutAction extends Action
{
    private static AboutAction instance;
    static
    {
        instance = new AboutAction();
    }

    /**
     * Title shown in the menu and in the dialog.
     */
    final String title;
    
    public static AboutAction getInstance()
    {
        return instance;
    }

    public AboutAction()
    {
        title = Messages.AA_0 + " " + AppInfo.getAppName();
        setText(title);
        setId("kko.about");
    }

    @Override
    public final void run()
    {

        new AboutDialog(this).open();
    }
}
