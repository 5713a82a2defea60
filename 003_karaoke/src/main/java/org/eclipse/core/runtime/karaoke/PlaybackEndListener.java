/*
 * Turns sequencer end events into transport actions. End of track becomes an END_OF_MEDIA command,
 * and onSequencerStop seeks by tick to the current song's startTick, which requires a current song
 * to be set.
 */
package org.eclipse.core.runtime.karaoke;

final class PlaybackEndListener extends EndOfTrackListener {
    
    public final void onEndOfTrack() {
        PlaybackTransport.handleCommand(TransportCommand.END_OF_MEDIA);
    }
    
    /**
     * To wind back to begin after a stop
     */
    public final void onSequencerStop() {
        FileEntry song = PlaybackTransport.getCurrentSong();
        PlaybackTransport.seek(song.startTick,
                true);
    }
}
