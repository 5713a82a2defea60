/*
 * Singleton action that, when run, fires a property change named kko.commandIncreaseTempo with
 * null values to the listeners registered on it.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class IncreaseTempoAction extends Action
{
	private static IncreaseTempoAction instance;
	
	static
	{
		instance = new IncreaseTempoAction();
	}

	public static IncreaseTempoAction getInstance()
	{
		return instance;
	}
	
	public IncreaseTempoAction()
	{
		setId("kko.commandIncreaseTempo");
	}

	@Override
	public final void run()
	{
        this.firePropertyChange(new PropertyChangeEvent(this, "kko.commandIncreaseTempo", null,
                null));
	}

}
