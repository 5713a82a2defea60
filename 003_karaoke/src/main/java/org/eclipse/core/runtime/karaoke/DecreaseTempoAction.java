/*
 * Singleton action that does no work of its own. Running it fires a property change named by its
 * command id, with null old and new values, to the listeners registered on the action.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class DecreaseTempoAction extends Action
{
    private static DecreaseTempoAction instance;

    static
    {
        instance = new DecreaseTempoAction();
    }
    
    public static DecreaseTempoAction getInstance()
    {
        return instance;
    }

    public DecreaseTempoAction()
    {
        setId("kko.commandDecreaseTempo");
    }

    @Override
    public final void run()
    {
        // Listeners tell the commands apart by the property name alone, because both values are
        // null.
        this.firePropertyChange(new PropertyChangeEvent(this, "kko.commandDecreaseTempo", null,
                null));
    }
}
