/*
 * Fixes the keyboard to MIDI channel 0 and an octave shift of -1.
 */
package org.eclipse.core.runtime.karaoke;

public final class DefaultChannel extends StandardKeyboard {

    @Override
	public final int getChannel() {
        return 0;
    }

    @Override
	public final int getOctaveShift() {
        return -1;
    }

}
