/*
 * On end of media, stops the transport and then reads the repeatMode preference: 2 issues PLAY, 3
 * queues PlaybackUpdateTask on the display thread, and any other value leaves playback stopped.
 * The stop comes first because it sets the state to stopped, so the PLAY that follows starts
 * afresh instead of toggling pause.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MetaEventListener;

import org.apache.log4j.Logger;

/**
 * Apply repeat mode when sequence has stopped
 */
public class RepeatController {
    @SuppressWarnings("unused")
    private static Logger l = Logger.getLogger(RepeatController.class);
    
    public static MetaEventListener endListener;
    
    static {
        endListener = new PlaybackEndListener();
    }
    
    public static void applyRepeatMode() {
        PlaybackTransport.handleCommand(TransportCommand.STOP); // release sequencer if needed
        
        if(PluginActivator.getPlugin().getPreferenceStore().getInt("repeatMode") == 2) {
            PlaybackTransport.handleCommand(TransportCommand.PLAY);
        } else if(PluginActivator.getPlugin().getPreferenceStore().getInt("repeatMode") == 3) {
            DisplayProvider.getDisplay().asyncExec(new PlaybackUpdateTask());
        }
    }
}
