package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * Takes the messages of the input device opened by the MIDI keyboard page: held keys are marked
 * for the preview, and every message sounds on the open main output, if any.
 */
final class InputReceiver implements Receiver, Runnable {

	/** Keys held on the input device, by key number. */
	static final boolean[] held = new boolean[128];

	private final WPPMK page;

	InputReceiver(WPPMK page) {
		this.page = page;
	}

	public void send(MidiMessage message, long timeStamp) {
		Receiver sound = MidiState.activeReceiver;
		if (sound != null)
			sound.send(message, -1);
		if (!(message instanceof ShortMessage))
			return;
		ShortMessage m = (ShortMessage) message;
		if (m.getCommand() != ShortMessage.NOTE_ON && m.getCommand() != ShortMessage.NOTE_OFF)
			return;
		held[m.getData1()] = m.getCommand() == ShortMessage.NOTE_ON && m.getData2() != 0;
		DisplayProvider.getDisplay().asyncExec(this);
	}

	/** Redraws the preview on the display thread. */
	public void run() {
		if (!page.previewCanvas.isDisposed())
			page.previewCanvas.redraw();
	}

	public void close() {
	}
}
