/*
 * Menu action that is also available as a shared instance. The constructor sets its label from
 * Messages and its id, and run opens the dialog returned by PluginActivator.getDialog.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;

public final class RegistrationAction extends Action
{
	private static RegistrationAction instance = new RegistrationAction();

	public static RegistrationAction getInstance()
	{
		return instance;
	}

	public RegistrationAction()
	{
		this.setText(Messages.LD_34);
		this.setId("kko.slk"); //$NON-NLS-1$
	}

	@Override
	public final void run()
	{
		Dialog dialog = PluginActivator.getDialog();

		dialog.open();
	}
}
