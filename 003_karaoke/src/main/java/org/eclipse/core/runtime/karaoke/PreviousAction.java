/*
 * Singleton Previous action that sends navigation calls through a NavigationListener proxy, to
 * which listeners are added by addNavigationListener. With no current song, run does nothing.
 * Unlike NextAction, a failed Listenable cast or a listener error here propagates to the caller.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;

public final class PreviousAction extends Action
{
	private static PreviousAction instance;
	private static NavigationListener navigator;

	static
	{
		instance = new PreviousAction();
		navigator = (NavigationListener) ProxyFactory.newProxy(NavigationListener.class);
	}

	public static PreviousAction getInstance()
	{
		return instance;
	}

	/**
	 * 
	 * @param listener
	 */
	public static void addNavigationListener(NavigationListener listener)
	{
		((Listenable) navigator).addListener(listener);
	}

	public PreviousAction()
	{
		this.setText(Messages.APrv_0);
		setId("kko.commandPrevious");
	}

	@Override
	public final void run()
	{
		FileEntry song = PlaybackTransport.getCurrentSong();
		if (song == null) return;

		// A FILELIST entry sends next() to the proxy, and any other kind sends previous().
		if (PlaybackTransport.getCurrentSong().kind == SourceKind.FILELIST)
		{
			navigator.next();
		}
		else
		{
			navigator.previous();
		}
	}

}
