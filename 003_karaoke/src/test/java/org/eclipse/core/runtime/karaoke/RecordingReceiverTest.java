/*
 * Tests practice mode 2: notes the router sends on a main channel are held back and the song waits
 * until the keys sent to RecordingReceiver cover all of them. One PM transport is built by hand,
 * installed as the shared PlaybackTransport.transport and opened on a one-note song. reset() puts
 * the router, MidiState and the tempo back before each test. holding() judges whether the song is
 * waiting from the tempo factor alone.
 */
package org.eclipse.core.runtime.karaoke;

import static javax.sound.midi.ShortMessage.NOTE_OFF;
import static javax.sound.midi.ShortMessage.NOTE_ON;
import static org.eclipse.core.runtime.karaoke.MidiTests.message;
import static org.eclipse.core.runtime.karaoke.MidiTests.out;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.eclipse.core.runtime.kko.player.PM;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The keys played in practice mode 2, against the notes the song waits for. */
class RecordingReceiverTest {

	static MidiRouter router;

	static final RecordingReceiver keys = RecordingReceiver.getInstance();

	static PlaybackTransport transport;

	@BeforeAll
	static void load() throws Exception {
		MidiTests.install();
		router = MidiRouter.getInstance();
		transport = new PM();
		PlaybackTransport.transport = transport;
		PlaybackTransport.setCurrentSong(MidiTests.save(MidiTests.song(120, 60), "p.mid"));
		transport.open();
	}

	@AfterAll
	static void plain() {
		MidiTests.plain();
	}

	@BeforeEach
	void reset() {
		MidiState.activeReceiver = out;
		MidiState.tempoScale = 1f;
		final boolean[] main = new boolean[16];
		// Only channel 0 is main, so only its notes wait for keys.
		main[0] = true;
		router.setMainChannels(main);
		router.setRightChannels(new boolean[16]);
		MidiState.setMode(2);
		// heldKeys is shared state, so keys left down by the previous test are dropped.
		MidiState.heldKeys.clear();
		transport.setTempoFactor(1f);
		out.messages.clear();
	}

	static boolean holding() {
		// Exact float equality: only this one value counts as holding.
		return transport.getTempoFactor() == 3e-45F;
	}

	@Test
	void resumesOnlyWhenEveryExpectedKeyIsHeld() throws Exception {
		router.send(message(NOTE_ON, 0, 60, 90), -1);
		router.send(message(NOTE_ON, 0, 64, 90), -1);
		keys.send(message(NOTE_ON, 0, 60, 80), -1);
		// The wrong key 62 and the release of 60 before 64 is pressed mean the two keys are never
		// down together, so the song stays held and nothing is sent.
		keys.send(message(NOTE_ON, 0, 62, 80), -1); // a wrong key
		keys.send(message(NOTE_OFF, 0, 60, 0), -1);
		keys.send(message(NOTE_ON, 0, 64, 80), -1); // 60 is up again
		assertTrue(holding());
		assertEquals(List.of(), out.notesOn());
		// With 60 and 64 both down, the tempo factor returns to 1 and both withheld notes go out
		// in the order they came.
		keys.send(message(NOTE_ON, 0, 60, 80), -1);
		assertEquals(1f, transport.getTempoFactor());
		assertEquals(List.of(60, 64), out.notesOn());
	}

	/** Each start (prepare) allows a number of resumes, 30 fewer each time, then stops. */
	@Test
	void withoutALicenceACountdownStopsPractice() throws Exception {
		final int first = resumesUntilStopped();
		final int second = resumesUntilStopped();
		// If the first start allowed 80 resumes, the second allows 50; a first count of 40 gives
		// 21.
		assertEquals(Math.max(first - 30, 21), second);
	}

	private int resumesUntilStopped() throws Exception {
		transport.prepare();
		// displayAsked counts the stop messages shown; a rise above the value at the start marks
		// the stop.
		final int stops = MidiTests.displayAsked.get();
		// 200 is only a bound, so a countdown that never ends fails instead of looping.
		for (int resumes = 1; resumes <= 200; resumes++) {
			router.send(message(NOTE_ON, 0, 60, 90), -1);
			assertTrue(holding());
			keys.send(message(NOTE_ON, 0, 60, 80), -1);
			keys.send(message(NOTE_OFF, 0, 60, 0), -1);
			if (MidiTests.displayAsked.get() > stops)
				return resumes;
		}
		throw new AssertionError("never stopped");
	}
}
