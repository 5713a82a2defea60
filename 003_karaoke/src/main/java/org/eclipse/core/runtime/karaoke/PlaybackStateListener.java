/*
 * Callback pair for observers told when playback starts and when it stops.
 */
package org.eclipse.core.runtime.karaoke;

public interface PlaybackStateListener {
    void onPlay();
    
    void onStop();
}
