/*
 * Acts as a development menu action that presses and releases every note the practice mode awaits.
 * It copies the note numbers under MidiState's write lock, then sends note-on messages for all of
 * them and then note-off messages to the recording receiver, which takes them as keyboard input.
 */
package com.ambientdevices.robot;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import org.eclipse.core.runtime.karaoke.Log;
import org.eclipse.core.runtime.karaoke.MidiState;
import org.eclipse.core.runtime.karaoke.RecordingReceiver;
import org.eclipse.jface.action.Action;

/**
 * Development menu: plays the keys the practice mode waits for, as if pressed on the MIDI
 * keyboard, and releases them.
 */
public final class ActionRobot extends Action {

	private static final ActionRobot instance = new ActionRobot();

	public static ActionRobot getInstance() {
		return instance;
	}

	private ActionRobot() {
		setText("Robot"); //$NON-NLS-1$
		setId("kko.robot"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		// The note numbers are copied so the lock is held only while the list is read, not while
		// messages are sent.
		List<Integer> notes = new ArrayList<>();
		MidiState.writeLock.lock();
		try {
			for (MidiMessage message : MidiState.awaitedNotes) {
				notes.add(((ShortMessage) message).getData1());
			}
		} finally {
			MidiState.writeLock.unlock();
		}
		try {
			// All notes go on before any goes off, so a chord is pressed as a whole.
			for (int command : new int[] { ShortMessage.NOTE_ON, ShortMessage.NOTE_OFF }) {
				for (int note : notes) {
					// Velocity 100; a time stamp of -1 means the message has no time stamp.
					RecordingReceiver.getInstance().send(new ShortMessage(command, note, 100), -1L);
				}
			}
		} catch (InvalidMidiDataException e) {
			Log.logError(e);
		}
	}
}
