/*
 * Keyboard slot that keeps only a key range; it names no devices, enables neither input nor output
 * and is not recordable.
 */
package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard configuration without devices, input or output
 */
public final class EmptySlot extends MidiKeyboard {

    /**
     * The lowest and highest key.
     */
    private int lowestKey, highestKey;

    public EmptySlot(final int lowestKey, final int highestKey) {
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
	public final String getOutputDevice() {
        // Since output is disabled as well, the MIDI keyboard page hides both its device and
        // preview groups for this slot.
        return null;
    }

    @Override
	public final String getInputDevice() {
        // A null input device makes openMidiDevice on the keyboard page throw
        // SoundbankUnavailableException, which that page catches and ignores.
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
