package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;

public final class PlayAction extends Action
{
	private static PlayAction instance;

	/**
	 * Текст для кнопки PLAY. 
	 * В текст добавляется клавиатурный сокращенный доступ SPACE.
	 */
	public static final String label = 
		(Messages.APl_0) +
        (PluginActivator.getMode() == ProductEdition.KARAKEYOKE ? " (SPACE)" : "");

	// after label, which the constructor reads
	static
	{
		instance = new PlayAction();
	}
    
    public static PlayAction getInstance()
    {
        return instance;
    }

    public PlayAction()
    {
        setText(label);
        setId("kko.commandPlay");
    }

    @Override
    public final void run()
    {
        // Goes through the static handleCommand.
        PlaybackTransport.handleCommand(TransportCommand.PLAY);
    }


}
