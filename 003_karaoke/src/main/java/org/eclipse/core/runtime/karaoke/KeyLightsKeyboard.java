/*
 * Keyboard model whose key range is set when it is built, playing on the constant channel 3 with
 * an octave shift of 2.
 */
package org.eclipse.core.runtime.karaoke;

public final class KeyLightsKeyboard extends AllNotesOffKeyboard {

    private int lowestKey, highestKey;

    /**
     * Both bounds are stored as given, with no check that lowestKey is not above highestKey.
     */
    public KeyLightsKeyboard(final int lowestKey, final int highestKey) {
        this.lowestKey = lowestKey;
        this.highestKey = highestKey;
    }

    @Override
	public final int getLowestKey() {
        return lowestKey;
    }

    @Override
	public final int getHighestKey() {
        return highestKey;
    }

    @Override
	public final int getChannel() {
        // Channel and octave shift are also the targets of MidiState note transposing.
        return 3;
    }

    @Override
	public final int getOctaveShift() {
        return 2;
    }

}
