/*
 * Checks how the actions and the transport pass calls on to their listeners. One Recorder class
 * implements the three listener interfaces and writes "name.method" into calls, so each test
 * compares the exact order of calls. NextAction and PreviousAction choose the listener method by
 * the current song's SourceKind, and position listeners keep being called after one of them
 * throws. Listeners are added through static methods and clearSong does not remove them, whereas
 * calls belongs to each test instance and starts empty.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The actions and the transport call their listeners through ProxyFactory proxies.
 */
class ProxyHandlerTest {

	private final List<String> calls = new ArrayList<String>();

	private final class Recorder implements NavigationListener, PlaybackStateListener, PositionListener {
		private final String name;

		Recorder(String name) {
			this.name = name;
		}

		public void previous() { calls.add(name + ".previous"); }
		public void next() { calls.add(name + ".next"); }
		public void onPlay() { calls.add(name + ".onPlay"); }
		public void onStop() { calls.add(name + ".onStop"); }
		public void update() { calls.add(name + ".update"); }
	}

	@AfterEach
	void clearSong() {
		// Leaves no song after each test; the first run() in
		// previousActionPicksTheCallBySongSource relies on that.
		PlaybackTransport.setCurrentSong(null);
	}

	private static void play(SourceKind kind) {
		PlaybackTransport.setCurrentSong(new FileEntry("a.mid", "/songs/", kind));
	}

	@Test
	void nextActionReachesEveryPlayerListener() {
		NextAction.addPlayerListener(new Recorder("a"));
		NextAction.addPlayerListener(new Recorder("b"));

		play(SourceKind.PLAYLIST);
		NextAction.getInstance().run();
		play(SourceKind.FILELIST);
		NextAction.getInstance().run();

		// PLAYLIST leads to onPlay and FILELIST to onStop, on both listeners in the order they
		// were added.
		assertEquals(List.of("a.onPlay", "b.onPlay", "a.onStop", "b.onStop"), calls);
	}

	@Test
	void previousActionPicksTheCallBySongSource() {
		Recorder r = new Recorder("r");
		PreviousAction.addNavigationListener(r);
		// Added twice, yet each run yields a single call, so the duplicate is not called twice.
		PreviousAction.addNavigationListener(r);

		PreviousAction.getInstance().run(); // no song: nothing is called
		play(SourceKind.PLAYLIST);
		PreviousAction.getInstance().run();
		play(SourceKind.FILELIST);
		PreviousAction.getInstance().run();

		assertEquals(List.of("r.previous", "r.next"), calls);
	}

	@Test
	void failingListenerDoesNotStopTheOthersAndRemovedOnesHearNothing() {
		PositionListener failing = () -> { throw new IllegalStateException("listener failure"); };
		Recorder gone = new Recorder("gone");
		PlaybackTransport.addPositionListener(failing);
		PlaybackTransport.addPositionListener(gone);
		PlaybackTransport.addPositionListener(new Recorder("kept"));
		((Listenable) PlaybackTransport.positionListener).removeListener(gone);

		// stop() notifies the position listeners: the failing one throws, gone was removed, and
		// kept alone records.
		PlaybackTransport.getInstance().stop();

		assertEquals(List.of("kept.update"), calls);
	}
}
