package org.eclipse.core.runtime.karaoke;

import java.io.File;

/**
 * Common interface to a MIDI playback engine
 */
public interface Player {

    public void open(File playfile);

    /**
     * Adjusts time according to the internal state of the player
     */
    public long adjustTime(long pointer);

    public void start();

    public void stop();

    public void pause();

    public void resume();

    public void setSpeed(double d);

}
