/*
 * Singleton Stop action that sends STOP to PlaybackTransport when it runs. In the KARAKEYOKE
 * edition its label also carries an ESC hint.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;

public final class StopAction extends Action
{
	private static StopAction instance;
	static
	{
		instance = new StopAction();
	}


    public static StopAction getInstance()
    {
        return instance;
    }

    public StopAction()
    {
        String stopText = Messages.AS_0;
        // The edition is read only once, when the class loads and the static block builds the
        // instance.
        if (PluginActivator.getMode() == ProductEdition.KARAKEYOKE)
        {
            stopText += " (ESC)"; 
        }
        setText(stopText);
        setId("kko.commandStop");
    }

    @Override
    public final void run()
    {
        PlaybackTransport.handleCommand(TransportCommand.STOP);
    }

}
