/*
 * Contract for a sequence view built into an SWT composite: load a sequence, drive playback and
 * query channel mapping.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.Sequence;

import org.eclipse.swt.widgets.Composite;

public interface PlaybackControl {
    void initialize( Composite composite );
    
    void setSequence( Sequence sequence );
    
    
    void stop();
    void play();
    void pause();
    
    
    boolean isChannelMapped( int channel );
}
