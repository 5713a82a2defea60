/*
 * Development action that logs each note practice mode waits for, as "channel:note", and then the
 * held keys, all under MidiState's write lock so neither collection changes while it is read.
 */
package org.eclipse.core.runtime.kko.junit;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import org.eclipse.core.runtime.karaoke.Log;
import org.eclipse.core.runtime.karaoke.MidiState;
import org.eclipse.jface.action.Action;

/**
 * Development menu: prints the notes the practice mode waits for and the keys held.
 */
public final class ActionPrintMsgBuffers extends Action {

	private static final ActionPrintMsgBuffers instance = new ActionPrintMsgBuffers();

	public static ActionPrintMsgBuffers getInstance() {
		return instance;
	}

	private ActionPrintMsgBuffers() {
		setText("Print MIDI buffers"); //$NON-NLS-1$
		setId("kko.printMsgBuffers"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		List<String> waiting = new ArrayList<>();
		MidiState.writeLock.lock();
		try {
			for (MidiMessage message : MidiState.awaitedNotes) {
				// Each awaited message is read as a ShortMessage; data1 is its note number, so
				// middle C on channel 0 gives "0:60".
				ShortMessage m = (ShortMessage) message;
				waiting.add(m.getChannel() + ":" + m.getData1()); //$NON-NLS-1$
			}
			Log.println("Waiting for (channel:note): " + waiting); //$NON-NLS-1$
			Log.println("Keys held: " + MidiState.heldKeys); //$NON-NLS-1$
		} finally {
			// Unlocking in finally releases the lock even when a cast or log call throws.
			MidiState.writeLock.unlock();
		}
	}
}
