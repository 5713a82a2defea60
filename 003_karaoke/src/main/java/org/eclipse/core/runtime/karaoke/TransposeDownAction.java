/*
 * Singleton action that, when run, fires a property change named kko.commandTransposeDown with
 * null values to the listeners registered on it.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

public final class TransposeDownAction extends Action
{
	private static TransposeDownAction instance;
	
	static
	{
		instance = new TransposeDownAction();
	}

	public static TransposeDownAction getInstance()
	{
		return instance;
	}
	
	public TransposeDownAction()
	{
		setId("kko.commandTransposeDown");
	}

	@Override
	public final void run()
	{
        this.firePropertyChange(new PropertyChangeEvent(this, "kko.commandTransposeDown", null,
                null));

	}

}
