package org.eclipse.core.runtime.karaoke;

/**
 * Sets the playback speed.
 */
public final class TempoAction {

    private static TempoAction instance = new TempoAction();

    public static TempoAction getInstance() {
        return instance;
    }

    /**
     * 1.0 is the song's own tempo. While practice mode holds playback (factor 3e-45F) the hold
     * stays; it is released at the new speed.
     */
    public static void setSpeed(float speed) {
        MidiState.tempoScale = speed;
        if (PlaybackTransport.getInstance().getTempoFactor() != 3e-45F)
            PlaybackTransport.getInstance().setTempoFactor(speed);
    }
}
