/*
 * Singleton action, labelled from Messages, that sends a REWIND command to PlaybackTransport when
 * it runs.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;

public final class RewindAction extends Action
{
	private static RewindAction instance;
	
	static
	{
		instance = new RewindAction();
	}

	public static RewindAction getInstance()
	{
		return instance;
	}
	
	public RewindAction()
	{
		setText(Messages.AR_0);
		setId("kko.commandRewind");
	}

	@Override
	public final void run()
	{
		PlaybackTransport.handleCommand(TransportCommand.REWIND);
	}

}
