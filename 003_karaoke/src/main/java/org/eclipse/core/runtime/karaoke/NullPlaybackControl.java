/*
 * Every operation does nothing, and isChannelMapped reports false for every channel, so a caller
 * asking about channels sees none mapped.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.Sequence;

import org.eclipse.swt.widgets.Composite;

public final class NullPlaybackControl implements PlaybackControl {
    
    public final void setSequence( Sequence s ) {
    }
    
    public final void initialize( Composite composite ) {
    }

    public final void play() {
    }

    public final void pause() {
    }

    public final boolean isChannelMapped( int channel ) {
        return false;
    }

    public final void stop() {
    }
}
