package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Where the keys of each keyboard's range are drawn. */
class KeyboardCanvasTest {

	@Test
	void keysLieSideBySideFromTheLowestKeyOfEachRange() {
		final MidiKeyboard[] keyboards = { new StandardKeyboard(), new Keys21To108Keyboard(),
				new Keys28To103Keyboard(), new Lk73Keyboard(), new EmptySlot(36, 84) };
		final int[] whiteKeys = { 36, 52, 45, 43, 29 };
		// white keys below middle C (60); the first black key above the lowest key, and the white
		// keys below it
		final int[] whitesBelowC4 = { 14, 23, 19, 21, 14 };
		final int[] firstBlack = { 37, 22, 30, 25, 37 }, whitesBelowIt = { 1, 1, 2, 1, 1 };
		final int w = KeyboardCanvas.WHITE_WIDTH, half = KeyboardCanvas.blackWidth(w) / 2;
		for (int i = 0; i < keyboards.length; i++) {
			final int low = keyboards[i].getLowestKey();
			assertEquals(0, KeyboardCanvas.keyX(low, low, w));
			assertEquals(whitesBelowC4[i] * w, KeyboardCanvas.keyX(60, low, w));
			assertEquals(whitesBelowC4[i] * w + w - half, KeyboardCanvas.keyX(61, low, w));
			assertEquals(whitesBelowIt[i] * w - half, KeyboardCanvas.keyX(firstBlack[i], low, w));
			assertEquals(whiteKeys[i], KeyboardCanvas.whitesBefore(keyboards[i].getHighestKey() + 1, low));
		}
	}
}
