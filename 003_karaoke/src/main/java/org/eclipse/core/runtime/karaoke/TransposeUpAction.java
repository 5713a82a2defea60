/*
 * Singleton action that, when run, fires a property change named kko.commandTransposeUp with null
 * values to the listeners registered on it.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class TransposeUpAction extends Action
{
	private static TransposeUpAction instance;
	
	static
	{
		instance = new TransposeUpAction();
	}

	public static TransposeUpAction getInstance()
	{
		return instance;
	}
	
	public TransposeUpAction()
	{
		setId("kko.commandTransposeUp");
	}

	@Override
	public final void run()
	{
        this.firePropertyChange(new PropertyChangeEvent(this, "kko.commandTransposeUp", null,
                null));

	}

}
