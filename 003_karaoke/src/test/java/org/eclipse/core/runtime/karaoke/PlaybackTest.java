/*
 * Plays generated MIDI songs through PlaybackTransport's static commands and checks the notes that
 * reach the recorder MidiTests.out and the property events the transport fires. A listener added
 * once fills events, which names() reads. Each test starts with cleared events and messages and
 * repeat off, and ends with STOP. Events come from other threads and the sequencer runs in real
 * time, so results are polled with await() and pauses are measured with short sleeps.
 */
package org.eclipse.core.runtime.karaoke;

import static org.eclipse.core.runtime.karaoke.MidiTests.await;
import static org.eclipse.core.runtime.karaoke.MidiTests.out;
import static org.eclipse.core.runtime.karaoke.MidiTests.save;
import static org.eclipse.core.runtime.karaoke.MidiTests.song;
import static org.eclipse.core.runtime.karaoke.MidiTests.store;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDeviceReceiver;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;

import org.eclipse.core.runtime.kko.player.PM;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Songs played through PM and MP by the transport's commands, as the tool bar plays them. Loading
 * needs a display (Xvfb) and a sound card for the soundbank (stubs/alsa).
 */
class PlaybackTest {

	/**
	 * Copy-on-write because the transport adds events from its own thread while names() and the
	 * await predicates iterate over the list.
	 */
	static final List<PropertyChangeEvent> events = new CopyOnWriteArrayList<PropertyChangeEvent>();

	@BeforeAll
	static void install() {
		MidiTests.install();
		// Added once for the class, so every later event of any test lands here; clear() empties
		// the list before each test.
		PlaybackTransport.addListener(events::add);
	}

	@BeforeEach
	void clear() {
		MidiTests.plain();
		// Mode 0 stops at the song's end, as repeatsAtTheEnd shows; the other tests rely on it.
		store.setValue("repeatMode", 0);
		events.clear();
		out.messages.clear();
	}

	@AfterEach
	void stop() {
		// Every test ends stopped, so the next one does not inherit a running sequence.
		PlaybackTransport.handleCommand(TransportCommand.STOP);
	}

	/** The events also reached listeners of other tests' widgets, now disposed: their updates are dropped. */
	@AfterAll
	static void drop() {
		final Display display = Display.getDefault();
		// Runs queued UI work until readAndDispatch reports nothing left. An SWTException from a
		// runnable that touches a disposed widget is swallowed and the loop goes on, because more
		// work may still be queued.
		for (boolean more = true; more;) {
			try {
				more = display.readAndDispatch();
			} catch (final SWTException e) {
				more = true;
			}
		}
	}

	static void load(final FileEntry song) {
		PlaybackTransport.setCurrentSong(song);
		PlaybackTransport.handleCommand(TransportCommand.LOAD_SEQUENCE);
		// Reassigned after the load so the notes are recorded, whatever receiver the load picked.
		MidiState.activeReceiver = out;
	}

	static void play(final FileEntry song) {
		load(song);
		PlaybackTransport.handleCommand(TransportCommand.PLAY);
	}

	static List<String> names() {
		final List<String> names = new ArrayList<String>();
		for (final PropertyChangeEvent event : events)
			names.add(event.getProperty());
		return names;
	}

	@Test
	void playsAMidToTheEnd() throws Exception {
		play(save(song(120, 60, 62, 64), "a.mid"));
		assertTrue(PlaybackTransport.getInstance() instanceof PM);
		// All nine events mark the whole run; state 2 alone could be reached before the last event
		// arrives.
		await(() -> PlaybackTransport.state == 2 && names().size() == 9);
		assertEquals(List.of(60, 62, 64), out.notesOn());
		// stop, cleared time, mixer reset, song read, its time; stop, start, instrument; end
		assertEquals(List.of("4", "T", "SLB", "51", "T", "4", "1", "ESD", "4"), names());
		// Event 4 is the second "T", fired after the song is read; its old value carries the same
		// duration that getDuration returns.
		assertEquals(PlaybackTransport.getInstance().getDuration(), events.get(4).getOldValue());
	}

	@Test
	void pausesResumesAndStops() throws Exception {
		play(save(song(240, 60, 62, 64, 65, 67, 69, 71, 72), "b.mid"));
		await(() -> out.notesOn().size() >= 2);
		// A second PLAY while playing pauses: the state becomes 3 without a separate pause
		// command.
		PlaybackTransport.handleCommand(TransportCommand.PLAY);
		assertEquals(3, PlaybackTransport.state);
		// The 100 ms sleep lets the pause settle before the position is sampled; 400 ms later
		// neither the tick nor the note count may have moved.
		Thread.sleep(100);
		final long paused = PlaybackTransport.getInstance().getTickPosition();
		final int heard = out.notesOn().size();
		Thread.sleep(400);
		assertEquals(paused, PlaybackTransport.getInstance().getTickPosition());
		assertEquals(heard, out.notesOn().size());

		PlaybackTransport.handleCommand(TransportCommand.PLAY);
		// Resuming shows as new notes rather than a state, so the wait is for the count to pass
		// heard.
		await(() -> out.notesOn().size() > heard);
		PlaybackTransport.handleCommand(TransportCommand.STOP);
		assertEquals(2, PlaybackTransport.state);
		// Unlike the pause, STOP rewinds to tick 0.
		assertEquals(0, PlaybackTransport.getInstance().getTickPosition());
		assertTrue(names().containsAll(List.of("3", "2", "4")));
	}

	@Test
	void seeksAndWindsTenSecondsButNotPastTheEnd() throws Exception {
		final int[] keys = new int[60];
		java.util.Arrays.fill(keys, 60);
		load(save(song(480, keys), "c.mid")); // 29.75 s
		final PlaybackTransport transport = PlaybackTransport.getInstance();
		PlaybackTransport.seek(4800, true); // 5 s; from stopped it waits there
		assertEquals(3, PlaybackTransport.state);
		assertEquals(4800, transport.getTickPosition());
		assertTrue(names().containsAll(List.of("ESP", "EUP")));
		PlaybackTransport.handleCommand(TransportCommand.FAST_FORWARD);
		// FAST_FORWARD adds 10 s: 5 s becomes 15e6 µs, within 2 ms.
		assertEquals(15e6, transport.getMicrosecondPosition(), 2000);
		PlaybackTransport.handleCommand(TransportCommand.REWIND);
		// Two rewinds from 15 s give 5 s and then -5 s, which is held at 0.
		PlaybackTransport.handleCommand(TransportCommand.REWIND);
		assertEquals(0, transport.getMicrosecondPosition());
		PlaybackTransport.seek(26000000, false);
		// From 26 s, adding 10 s would pass the 29.75 s end, so the position stays at 26 s.
		PlaybackTransport.handleCommand(TransportCommand.FAST_FORWARD);
		assertEquals(26e6, transport.getMicrosecondPosition(), 2000);
	}

	@Test
	void repeatsAtTheEnd() throws Exception {
		store.setValue("repeatMode", 2); // all: plays again
		play(save(song(120, 60, 64), "r.mid"));
		// Key 60 heard twice means the song started again after its end.
		await(() -> Collections.frequency(out.notesOn(), 60) >= 2);

		store.setValue("repeatMode", 1); // one: loops without ending
		PlaybackTransport.getInstance().restart();
		// The count of "4" events is taken before the loop; after six more notes, three passes of
		// this two-note song, it must not have grown, so looping fires no end event.
		final int ends = Collections.frequency(names(), "4");
		final int heard = out.notesOn().size();
		await(() -> out.notesOn().size() >= heard + 6);
		assertEquals(ends, Collections.frequency(names(), "4"));

		store.setValue("repeatMode", 0); // off: stops at the end
		// With repeat off, release() lets the song end: state 2 is reached and no note arrives in
		// the next 400 ms.
		PlaybackTransport.getInstance().release();
		await(() -> PlaybackTransport.state == 2);
		final int last = out.notesOn().size();
		Thread.sleep(400);
		assertEquals(last, out.notesOn().size());
	}

	@Test
	void playsOnlyTheSongsRange() throws Exception {
		final FileEntry song = save(song(240, 60, 62, 64, 65), "range.mid");
		// The expected 62 and 64 are the middle two of the four notes: the range drops the note
		// before tick 240 and the one after 700.
		song.setTicks(240, 700);
		play(song);
		// The wait needs a "4" after the first "1", because a "4" is also fired before playing
		// starts, as the order in playsAMidToTheEnd shows.
		await(() -> PlaybackTransport.state == 2 && names().contains("1") && names().lastIndexOf("4") > names().indexOf("1"));
		assertEquals(List.of(62, 64), out.notesOn());

		// an empty range plays from its start to the song's end
		PlaybackTransport.handleCommand(TransportCommand.STOP);
		events.clear();
		out.messages.clear();
		// Start equal to end counts as an empty range, so playing runs to the song's end and 65 is
		// heard as well.
		song.setTicks(240, 240);
		play(song);
		await(() -> PlaybackTransport.state == 2 && names().contains("1") && names().lastIndexOf("4") > names().indexOf("1"));
		assertEquals(List.of(62, 64, 65), out.notesOn());
		// the time display's total, told on load, is the whole song's
		assertEquals(PlaybackTransport.getInstance().getDuration(), events.get(names().indexOf("51") + 1).getOldValue());
	}

	/** Repeat range on one song leaves no loop in the next, which plays with No repeat to its end. */
	@Test
	void theNextSongPlaysWithoutTheLastOnesLoop() throws Exception {
		final FileEntry looped = save(song(120, 60, 62, 64, 65), "l.mid");
		// The first song gets a range and a restart(); the second song, loaded by play, must keep
		// neither, so all four of its notes come and the run reaches state 2.
		looped.setTicks(240, 360);
		load(looped);
		PlaybackTransport.getInstance().restart();
		play(save(song(120, 67, 69, 71, 72), "n.mid"));
		await(() -> PlaybackTransport.state == 2 && names().contains("1") && names().lastIndexOf("4") > names().indexOf("1"));
		assertEquals(List.of(67, 69, 71, 72), out.notesOn());
	}

	@Test
	void tempoTransposeAndVolumeReachTheSong() throws Exception {
		final int[] keys = new int[16];
		java.util.Arrays.fill(keys, 60);
		play(save(song(120, keys), "t.mid"));
		TempoAction.getInstance();
		TempoAction.setSpeed(2f);
		assertEquals(2f, PlaybackTransport.getInstance().getTempoFactor());
		// A global shift of 2 turns key 60 into 62, so a 62 in the output shows that the transpose
		// reached the song's notes.
		MidiRouter.getInstance().setGlobalShift(2);
		MidiRouter.getInstance().setVolume(100);
		try {
			await(() -> out.notesOn().contains(62));
			// the volume goes out on the keyboard's channel
			assertTrue(out.has(ShortMessage.CONTROL_CHANGE, 15, 7, 100));
		} finally {
			// The shift and the speed are shared router and action state, so they are put back
			// even when the wait fails.
			MidiRouter.getInstance().setGlobalShift(0);
			TempoAction.setSpeed(1f);
		}
	}

	@Test
	void playsOnTheChosenOutput() throws Exception {
		load(save(song(120, 60, 64, 67, 72, 76, 79, 84), "o.mid"));
		// Set after the load and before PLAY, so PLAY picks up the chosen device.
		store.setValue("mainMidiDevice", "Gervill");
		try {
			PlaybackTransport.handleCommand(TransportCommand.PLAY);
			assertEquals("Gervill",
					((MidiDeviceReceiver) MidiState.activeReceiver).getMidiDevice().getDeviceInfo().getName());
		} finally {
			PlaybackTransport.handleCommand(TransportCommand.STOP);
			store.setValue("mainMidiDevice", "N-S-L");
		}
		PlaybackTransport.getInstance().prepare();
		// prepare() reads the device preference again, so after it the receiver is no longer a
		// device receiver.
		assertFalse(MidiState.activeReceiver instanceof MidiDeviceReceiver);
	}

	/** The keyboard keeps its output when the song moves off that device to another. */
	@Test
	void keyboardKeepsItsOutputWhenTheSongLeavesIt() throws Exception {
		store.setValue("mkmPr", "LK-200");
		store.setValue("mkMOPr", "Virtual MIDI Keyboard");
		// Closing here makes the next load connect the keyboard's device.
		MidiSequencerBase.getInstance().close(); // as the keyboard page does: the next load connects it
		final FileEntry song = save(song(120, 60), "k.mid");
		try {
			// The song first goes to the keyboard's device and then to another; after the second
			// load the keyboard's device must still be open.
			store.setValue("mainMidiDevice", "Virtual MIDI Keyboard");
			load(song);
			store.setValue("mainMidiDevice", "N-S-L");
			load(song);
			assertTrue(MidiSystem.getMidiDevice(MidiDevices.findDevice("Virtual MIDI Keyboard", true)).isOpen());
		} finally {
			store.setValue("mkmPr", "SCKP");
			MidiSequencerBase.getInstance().close();
		}
	}
}
