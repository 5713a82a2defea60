/*
 * Singleton action that does no work itself. Running it fires a property change named
 * kko.commandVolumeIncrease, with null old and new values, to the listeners registered on the
 * action.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class VolumeIncreaseAction extends Action
{
    private static VolumeIncreaseAction instance;

    static
    {
        instance = new VolumeIncreaseAction();
    }

    public static VolumeIncreaseAction getInstance()
    {
        return instance;
    }

    public VolumeIncreaseAction()
    {
        setId("kko.commandVolumeIncrease");
    }

    @Override
    public final void run()
    {
        this.firePropertyChange(new PropertyChangeEvent(this, "kko.commandVolumeIncrease", null,
                null));
    }
}
