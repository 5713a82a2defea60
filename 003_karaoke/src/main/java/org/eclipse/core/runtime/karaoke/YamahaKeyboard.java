package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the Yamaha EZ-200 type: 61 keys (36 to 96) like the standard keyboard, with
 * the right-hand part on the first MIDI channel and the left-hand part on the second.
 */
public final class YamahaKeyboard extends StandardKeyboard {

	@Override
	public int getChannel() {
		return 0;
	}

	@Override
	public int getOctaveShift() {
		return 1;
	}
}
