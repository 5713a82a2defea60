package org.eclipse.core.runtime.karaoke;

public final class TimedSlot extends AllNotesOffKeyboard {

    private int index, count;

    public TimedSlot(final int index, final int count) {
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
	public final int getChannel() {
        // Channel and octave shift are also the targets of MidiState note transposing.
        return 3;
    }

    @Override
	public final int getOctaveShift() {
        return 2;
    }

}
