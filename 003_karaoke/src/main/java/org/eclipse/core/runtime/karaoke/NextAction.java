/*
 * Singleton Next action that calls a PlaybackStateListener proxy made by ProxyFactory. Listeners
 * join that proxy through addPlayerListener. Errors from registering or running are caught and
 * logged, not thrown to the caller.
 */
package org.eclipse.core.runtime.karaoke;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

public class NextAction extends Action
{
	private static Logger log;
	private static NextAction instance;
	private static PlaybackStateListener playerService;
	
	static
	{
		log = Logger.getLogger(NextAction.class);
		instance = new NextAction();
		// addPlayerListener casts this proxy to Listenable. If the cast fails, the failure is
		// caught and only logged.
		playerService = (PlaybackStateListener) ProxyFactory.newProxy(PlaybackStateListener.class);
	}

	public static NextAction getInstance()
	{
		return instance;
	}
	
	/**
	 * 
	 * @param listener
	 */
	public static void addPlayerListener(PlaybackStateListener listener)
	{
		try
		{
			((Listenable) NextAction.playerService).addListener(listener);
		}
		catch(Throwable e)
		{
			log.error("", e);
		}
	}
	
	public NextAction()
	{
        this.setText(Messages.AN_0);
		setId("kko.commandNext");
	}
	
	@Override
	public void run()
	{
		try
		{
			FileEntry song = PlaybackTransport.getCurrentSong();
			// With no current song, the action does nothing.
			if (song == null) return;
			
			// The song is fetched a second time here. A FILELIST entry leads to onStop, and any
			// other kind leads to onPlay.
			if (PlaybackTransport.getCurrentSong().kind == SourceKind.FILELIST)
			{
				playerService.onStop();
			}
			else
			{
				playerService.onPlay();
			}
		}
		catch(Throwable e)
		{
			log.error("", e);
		}
	}
}
