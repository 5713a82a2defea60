package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/**
 * A song's sortedItems, as the range menu edits and lists them and the playlist file writes them.
 */
class TimeStampTest {

	private static List<Long> ticks(TreeSet<?> set) {
		List<Long> out = new ArrayList<Long>();
		for (Object o : set) out.add(((TimeStamp) o).getTick());
		return out;
	}

	@Test
	void stampsAreKeptInTickOrderOncePerTick() {
		FileEntry song = new FileEntry("a.kar", "/songs/", SourceKind.PLAYLIST);
		TreeSet ranges = song.sortedItems;
		ranges.add(new TimeStamp(960, 1000000));
		ranges.add(new TimeStamp(0, 0));
		ranges.add(new TimeStamp(480, 500000));
		ranges.add(new TimeStamp(960, 999)); // same position again

		assertEquals(List.of(0L, 480L, 960L), ticks(ranges));
		assertEquals(1000000L, ((TimeStamp) ranges.last()).getMicros());

		// Removal at the current position matches by tick alone.
		assertTrue(ranges.remove(new TimeStamp(480, 123)));
		assertEquals(List.of(0L, 960L), ticks(ranges));
	}

	@Test
	void describeShowsMinutesAndSeconds() {
		assertEquals("02:05", new TimeStamp(1, 125500000L).describe(false));
		assertEquals("61:01", new TimeStamp(1, 3661000000L).describe(false));
	}
}
