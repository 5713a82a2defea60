/*
 * Fallback transport that PlaybackTransport uses before a song is loaded and after opening one
 * fails. Setters and lifecycle calls are ignored, and position, duration and tempo factor all read
 * as zero.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.runtime.Assert;

public final class NullPlaybackTransport extends PlaybackTransport {
    public final void restart() {
    }

    public final void release() {
    }

    public final long getTickPosition() {
        return 0;
    }

    public final void setTickPosition(long tick) {
    }

    public final long getMicrosecondPosition() {
        return 0;
    }

    public final void setMicrosecondPosition(long position) {
    }

    public final long getDuration() {
        return 0;
    }

    public final void setTempoFactor(float factor) {
    }

    public final float getTempoFactor() {
        return 0;
    }

    public final void setMuted(boolean state) {
    }

    protected final void open() {
        // do nothing
    }

    /**
     * Fails through Assert.isTrue(false), but playCurrent and seek call isTransportAvailable
     * first, and that check rejects this class before prepare is reached.
     */
    public final void prepare() {
        Assert.isTrue(false);
    }
}
