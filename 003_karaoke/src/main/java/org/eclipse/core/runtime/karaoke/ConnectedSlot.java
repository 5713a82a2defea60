/*
 * Keyboard slot with a key range fixed at construction that reports both input and output as
 * enabled but names no output device.
 */
package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard configuration with input and output enabled
 */
public final class ConnectedSlot extends MidiKeyboard {

    /**
     * The lowest and highest key, both key numbers.
     */
    private int lowestKey, highestKey;

    public ConnectedSlot(final int lowestKey, final int highestKey) {
        this.lowestKey = lowestKey;
        this.highestKey = highestKey;
    }

    @Override
	public final String getOutputDevice() {
        // Output stays enabled with no device named, so the MIDI keyboard page shows its preview
        // group and hides its device group.
        return null;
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
	public final boolean isInputEnabled() {
        return true;
    }

    @Override
	public final boolean isOutputEnabled() {
        return true;
    }

}
