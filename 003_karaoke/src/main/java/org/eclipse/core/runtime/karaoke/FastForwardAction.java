/*
 * Singleton action, labelled from Messages, that sends a fast-forward command to PlaybackTransport
 * when it runs.
 */
package org.eclipse.core.runtime.karaoke;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;

public class FastForwardAction extends Action
{
    private static FastForwardAction instance;

    static
    {
        Logger.getLogger(FastForwardAction.class);
        instance = new FastForwardAction();
    }

    public static FastForwardAction getInstance()
    {
        return instance;
    }

    public FastForwardAction()
    {
        setText(Messages.AFF_0);
        setId("kko.commandFastForward");
    }

    @Override
    public void run()
    {
        // The call is static, and the action keeps no playback state of its own.
        PlaybackTransport.handleCommand(TransportCommand.FAST_FORWARD);
    }

}
