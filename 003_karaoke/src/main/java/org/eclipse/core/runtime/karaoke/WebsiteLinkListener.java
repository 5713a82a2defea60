package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Opens the product site in the system browser when the About link is clicked.
 */
final class WebsiteLinkListener implements Listener
{
    WebsiteLinkListener(AboutDialog aboutDialog)
    {
    }

    public final void handleEvent(Event event)
    {
        String text = 
                "http://" + 
                (PluginActivator.getPluginId().equals("org.eclipse.core.runtime.mdfun") ?
                "www.vendor.example" :
                AppInfo.siteUrl);
        Program.launch(text);
    }

}
