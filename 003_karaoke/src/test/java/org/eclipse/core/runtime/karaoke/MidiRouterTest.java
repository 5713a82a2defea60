/*
 * Sends short messages straight to MidiRouter and checks what reaches the recorder out, the active
 * receiver, and the keyboard recorder, the output receiver. The plug-in is MidiTests's in-memory
 * one, and a PM is installed as the transport so tempo changes in mode 2 can be read back. The
 * router and MidiState are shared, so reset restores mode 3, no main or right channels, no shift
 * or transpose, tempo 1 and continuousPlay off before each test.
 */
package org.eclipse.core.runtime.karaoke;

import static javax.sound.midi.ShortMessage.CONTROL_CHANGE;
import static javax.sound.midi.ShortMessage.NOTE_OFF;
import static javax.sound.midi.ShortMessage.NOTE_ON;
import static javax.sound.midi.ShortMessage.PROGRAM_CHANGE;
import static org.eclipse.core.runtime.karaoke.MidiTests.message;
import static org.eclipse.core.runtime.karaoke.MidiTests.out;
import static org.eclipse.core.runtime.karaoke.MidiTests.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.runtime.kko.player.PM;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MidiRouter's rules, with the song's messages sent to it directly. */
class MidiRouterTest {

	static MidiRouter router;

	static final MidiTests.Recorder keyboard = new MidiTests.Recorder();

	@BeforeAll
	static void install() {
		MidiTests.install();
		router = MidiRouter.getInstance();
		// transport is a static field, so this PM stays installed for every test of the class.
		PlaybackTransport.transport = new PM();
	}

	@AfterAll
	static void plain() {
		MidiTests.plain();
	}

	@BeforeEach
	void reset() {
		MidiState.activeReceiver = out;
		MidiState.tempoScale = 1f;
		MidiState.setOutputReceiver(keyboard);
		// Mode 3 is the plain playback that MidiTests.plain also restores; the mode 2 tests switch
		// to it themselves.
		MidiState.setMode(3);
		router.setMainChannels(new boolean[16]);
		router.setRightChannels(new boolean[16]);
		router.setGlobalShift(0);
		router.setChannelTranspose(null);
		PlaybackTransport.transport.setTempoFactor(1f);
		store.setValue("continuousPlay", false);
		out.messages.clear();
		keyboard.messages.clear();
	}

	@Test
	void shiftsAndTransposesNotesButNotDrums() throws Exception {
		router.setGlobalShift(2);
		// Shift 2: key 60 becomes 62, channel 9 keeps 36, and 127 would become 129, so it is sent
		// unchanged.
		router.send(message(NOTE_ON, 0, 60, 90), -1);
		router.send(message(NOTE_ON, 9, 36, 90), -1);
		router.send(message(NOTE_ON, 0, 127, 90), -1); // 129 is no key: kept
		router.setGlobalShift(0);
		final int[] octaves = new int[16];
		octaves[1] = -1;
		// Channel 1 goes down one octave: 60 becomes 48, while 5 would drop below 0, so 5 is sent
		// unchanged.
		router.setChannelTranspose(octaves);
		router.send(message(NOTE_ON, 1, 60, 90), -1);
		router.send(message(NOTE_ON, 1, 5, 90), -1);
		assertEquals(List.of(62, 36, 127, 48, 5), out.notesOn());
	}

	@Test
	void scalesChannelVolumesByTheMasterVolume() throws Exception {
		// Master volume 64 of 127 scales a channel volume of 100 to about 50.4, which is sent as
		// 50.
		router.setMasterVolume(64);
		router.send(message(CONTROL_CHANGE, 2, 7, 100), -1);
		assertTrue(out.has(CONTROL_CHANGE, 2, 7, 50));
		router.setMasterVolume(127); // every channel is sent again
		router.send(message(NOTE_ON, 0, 60, 90), -1);
		assertTrue(out.has(CONTROL_CHANGE, 2, 7, 100));
	}

	@Test
	void theMixerDropsTheSongsProgramsWhereOneIsChosen() throws Exception {
		final ChannelProgramState state = MixerPanel.getInstance().getState();
		// With program 40 chosen for channel 1, the song's program change on channel 1 is dropped,
		// channel 2's passes, and other controllers on channel 1 still pass; choosing -1 clears
		// the choice, so program 5 then gets through.
		state.sendProgram(1, 40);
		router.send(message(PROGRAM_CHANGE, 1, 0, 0), -1);
		router.send(message(PROGRAM_CHANGE, 2, 0, 0), -1);
		router.send(message(CONTROL_CHANGE, 1, 10, 64), -1);
		state.sendProgram(1, -1);
		router.send(message(PROGRAM_CHANGE, 1, 5, 0), -1);
		assertTrue(out.has(PROGRAM_CHANGE, 1, 40, 0));
		assertFalse(out.has(PROGRAM_CHANGE, 1, 0, 0));
		assertTrue(out.has(PROGRAM_CHANGE, 2, 0, 0));
		assertTrue(out.has(CONTROL_CHANGE, 1, 10, 64));
		assertTrue(out.has(PROGRAM_CHANGE, 1, 5, 0));
	}

	@Test
	void mode2HoldsAtAMainNoteUntilItIsPlayed() throws Exception {
		// With channel 0 as the main channel in mode 2, a main note-on sets the tempo factor to
		// 3e-45F and shows the key on the keyboard; other channels' note-ons wait while their
		// note-offs pass.
		final boolean[] main = new boolean[16];
		main[0] = true;
		router.setMainChannels(main);
		MidiState.setMode(2);
		router.send(message(NOTE_ON, 0, 60, 90), -1);
		assertEquals(3e-45F, PlaybackTransport.getInstance().getTempoFactor());
		// the key is shown on the keyboard; the other channels wait, but for their releases
		assertTrue(keyboard.has(NOTE_ON, 0, 60, 90));
		router.send(message(NOTE_ON, 1, 50, 90), -1);
		router.send(message(NOTE_OFF, 1, 40, 0), -1);
		assertEquals(List.of(), out.notesOn());
		assertTrue(out.has(NOTE_OFF, 1, 40, 0));

		// Playing key 60 through RecordingReceiver, on then off, restores tempo 1 and releases the
		// held main note before the note that was waiting.
		RecordingReceiver.getInstance().send(message(NOTE_ON, 0, 60, 80), -1);
		RecordingReceiver.getInstance().send(message(NOTE_OFF, 0, 60, 0), -1);
		assertEquals(1f, PlaybackTransport.getInstance().getTempoFactor());
		assertEquals(List.of(60, 50), out.notesOn());
		MidiRouter.allSoundOff(); // the shown keys go off
		assertTrue(keyboard.has(NOTE_OFF, 0, 60, 0));
	}

	@Test
	void continuousPlayNeverHolds() throws Exception {
		// With continuousPlay on, mode 2 leaves the tempo at 1 and sends the main note at once.
		store.setValue("continuousPlay", true);
		final boolean[] main = new boolean[16];
		main[0] = true;
		router.setMainChannels(main);
		MidiState.setMode(2);
		router.send(message(NOTE_ON, 0, 60, 90), -1);
		assertEquals(1f, PlaybackTransport.getInstance().getTempoFactor());
		assertEquals(List.of(60), out.notesOn());
	}
}
