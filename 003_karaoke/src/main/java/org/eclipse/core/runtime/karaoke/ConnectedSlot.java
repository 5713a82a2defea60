package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard configuration with input and output enabled
 */
public final class ConnectedSlot extends MidiKeyboard {

    /**
     * index and count are returned as the lowest and highest key, so count is a key number, not a
     * size.
     */
    private int index, count;

    public ConnectedSlot(final int index, final int count) {
        this.index = index;
        this.count = count;
    }

    @Override
	public final String getOutputDevice() {
        // A null output device hides the device options on the MIDI keyboard page while output
        // stays enabled.
        return null;
    }

    @Override
	public final int getLowestKey() {
        return index;
    }

    @Override
	public final int getHighestKey() {
        return count;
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
