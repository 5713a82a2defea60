package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.sound.midi.SysexMessage;

import org.junit.jupiter.api.Test;

/** Where the keys of a keyboard's range are drawn. */
class KeyboardCanvasTest {

	@Test
	void keysLieSideBySideFromTheLowestKey() {
		final MidiKeyboard keyboard = new StandardKeyboard();
		final int low = keyboard.getLowestKey();
		final int w = KeyboardCanvas.WHITE_WIDTH, half = KeyboardCanvas.blackWidth(w) / 2;
		assertEquals(0, KeyboardCanvas.keyX(low, low, w));
		// 14 white keys below middle C (60); a black key is centred on the edge after its white key
		assertEquals(14 * w, KeyboardCanvas.keyX(60, low, w));
		assertEquals(14 * w + w - half, KeyboardCanvas.keyX(61, low, w));
		assertEquals(36, KeyboardCanvas.whitesBefore(keyboard.getHighestKey() + 1, low));
	}

	/** A song's system exclusive message (here a GM reset) holds no key. */
	@Test
	void heldKeysIgnoreSystemExclusiveMessages() throws Exception {
		final byte[] reset = { (byte) 0xF0, 0x7E, 0x7F, 0x09, 0x01, (byte) 0xF7 };
		NoteStateReceiver.getInstance(KeyboardSettings.MAIN).send(new SysexMessage(reset, reset.length), -1L);
	}
}
