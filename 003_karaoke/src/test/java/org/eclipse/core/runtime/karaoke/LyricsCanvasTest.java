/*
 * Gives Lyrics a two-track sequence of lyric events and a series of parser callbacks. The tests
 * check that syllables from all tracks are merged in tick order, that indexAt maps a tick to a
 * syllable, and that breaks start lines.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

import org.eclipse.core.runtime.karaoke.LyricsCanvas.Lyrics;
import org.junit.jupiter.api.Test;

/** The lyrics read from a sequence. */
class LyricsCanvasTest {

	private static MidiEvent lyric(final String text, final long tick) throws Exception {
		// Type 5 is the MIDI lyric meta event; the length given is the character count, which
		// equals the byte count for ASCII text.
		return new MidiEvent(new MetaMessage(5, text.getBytes("US-ASCII"), text.length()), tick);
	}

	@Test
	void readsTheLyricsOfAllTracksInTickOrder() throws Exception {
		final Sequence sequence = new Sequence(Sequence.PPQ, 24);
		final Track first = sequence.createTrack(), second = sequence.createTrack();
		first.add(lyric("lo", 20));
		second.add(lyric("Hel", 10));
		second.add(lyric("world", 30));

		final Lyrics lyrics = new Lyrics();
		lyrics.read(sequence);

		final List<String> texts = new ArrayList<String>();
		for (final LyricsCanvas.Syllable syllable : lyrics.syllables)
			texts.add(syllable.text);
		// Hel from the second track, at tick 10, comes before lo from the first track, at tick 20.
		assertEquals(List.of("Hel", "lo", "world"), texts);
		// the syllable being sung is the last one started
		assertEquals(-1, lyrics.indexAt(9));
		// Tick 29 lies after lo (20) but before world (30), so it gives index 1; tick 9 lies
		// before Hel (10) and so before every syllable.
		assertEquals(1, lyrics.indexAt(29));
		assertEquals(2, lyrics.indexAt(1000));
	}

	@Test
	void breaksStartLinesButNoEmptyOnes() {
		final Lyrics lyrics = new Lyrics();
		lyrics.onText("a");
		lyrics.onLineBreak();
		lyrics.onLineBreak();
		lyrics.onText("b");
		lyrics.onLineBreak();
		lyrics.onText("c");
		lyrics.onSectionBreak();
		lyrics.onText("d");

		// the doubled break makes no empty line
		assertEquals(4, lyrics.lineCount());
		assertEquals(3, lyrics.syllables.get(3).line);
	}
}
