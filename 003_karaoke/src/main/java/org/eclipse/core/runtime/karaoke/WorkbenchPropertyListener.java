/*
 * Preference listener for StatusToolItem that reacts only to the mkmPr property. It posts a
 * RefreshTask for its owner with asyncExec, so the refresh runs on the UI thread whichever thread
 * changed the preference.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;

final class WorkbenchPropertyListener implements IPropertyChangeListener
{
    private StatusToolItem owner;

    WorkbenchPropertyListener(StatusToolItem owner)
    {
        this.owner = owner;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event)
    {
        if (event.getProperty().equals("mkmPr"))
        {
            Display display = PluginActivator.getPlugin().getWorkbench().getDisplay();
            display.asyncExec(new RefreshTask(owner));
        }
    }

}
