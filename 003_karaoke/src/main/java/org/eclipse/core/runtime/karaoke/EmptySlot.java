package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard configuration without devices, input or output
 */
public final class EmptySlot extends MidiKeyboard {

    /**
     * index and count are returned as the lowest and highest key.
     */
    private int index, count;

    public EmptySlot(final int index, final int count) {
        this.index = index;
        this.count = count;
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
	public final String getOutputDevice() {
        // With output disabled and no devices, the MIDI keyboard page hides both groups, and
        // opening an input throws.
        return null;
    }

    @Override
	public final String getInputDevice() {
        return null;
    }

    @Override
	public final boolean isInputEnabled() {
        return false;
    }

    @Override
	public final boolean isOutputEnabled() {
        return false;
    }

    @Override
	public final boolean isRecordable() {
        return false;
    }

}
