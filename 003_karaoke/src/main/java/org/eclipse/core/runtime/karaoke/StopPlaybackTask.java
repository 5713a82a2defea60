package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.dialogs.Dialog;

/** 
 * <code>StopPlaybackTask</code> stops playback and opens the dialog
 * provided by the plugin activator.
 */
final class StopPlaybackTask implements Runnable
{

    /**
     * The receiver argument is not kept. The task depends only on the transport and the activator.
     */
    StopPlaybackTask(RecordingReceiver rcv)
    { }

    @Override
    public final void run() 
    {
        // force the playback to stop
        PlaybackTransport.getInstance().handleCommand(TransportCommand.STOP); 
        
        // The dialog comes from PluginActivator.getDialog; opening it is the last step,
        // after the stop command.
        Dialog dialog;
        (dialog = PluginActivator.getDialog()).open();
    }
}
