package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * The test button of the MIDI keyboard page: while it is held, one key (middle C where the
 * keyboard has it) is on at the chosen output device, on the keyboard's channel.
 */
final class TestButtonListener extends MouseAdapter {
	private final WPPMK page;

	/** The device, when this listener opened it. */
	private MidiDevice opened;

	private Receiver receiver;

	private int key;

	TestButtonListener(WPPMK page) {
		this.page = page;
	}

	public void mouseDown(MouseEvent e) {
		MidiKeyboard keyboard = page.currentSettings;
		MidiDevice.Info info = MidiDevices.findDevice(keyboard.getOutputDevice(), true);
		if (info == null)
			return;
		try {
			MidiDevice device = MidiSystem.getMidiDevice(info);
			if (!device.isOpen()) {
				device.open();
				opened = device;
			}
			receiver = device.getReceiver();
		} catch (MidiUnavailableException ex) {
			Log.logStatus(ex);
			return;
		}
		key = keyboard.isKeyInRange(60) ? 60 : keyboard.getLowestKey();
		send(ShortMessage.NOTE_ON, 127);
	}

	public void mouseUp(MouseEvent e) {
		if (receiver == null)
			return;
		send(ShortMessage.NOTE_OFF, 0);
		receiver.close();
		receiver = null;
		if (opened != null)
			opened.close();
		opened = null;
	}

	private void send(int command, int velocity) {
		try {
			receiver.send(new ShortMessage(command, page.currentSettings.getChannel(), key, velocity), -1);
		} catch (InvalidMidiDataException e) {
			Log.logStatus(e);
		}
	}
}
