/*
 * Drives a LyricsParser subclass that records each callback as a string, a backslash for a section
 * break and a slash for a line break. It then checks what MetaEventHandler's dispatch returns for
 * a header and for a lyric.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;

import org.junit.jupiter.api.Test;

/** The text and lyric events of .kar and .mid files. */
class LyricsParserTest {

	static MetaMessage meta(final int type, final String text) throws Exception {
		return new MetaMessage(type, text.getBytes("US-ASCII"), text.length());
	}

	@Test
	void breaksSectionsAndLinesAndSkipsHeaders() throws Exception {
		final List<String> read = new ArrayList<String>();
		final LyricsParser parser = new LyricsParser() {
			@Override
			public void onSectionBreak() {
				read.add("\\");
			}

			@Override
			public void onLineBreak() {
				read.add("/");
			}

			@Override
			public void onText(final String text) {
				read.add(text);
			}
		};
		// Trace: the @ header gives nothing; a leading backslash or slash gives a break before its
		// text; the track name (type 3) is skipped; a lone slash gives only a break; the trailing
		// carriage return of end becomes a line break after end.
		for (final MetaMessage message : new MetaMessage[] { meta(1, "@TTitle"), meta(1, "\\Hel"), meta(5, "lo "),
				meta(1, "/world"), meta(3, "Track name"), meta(1, "/"), meta(5, "end\r") })
			parser.meta(message);
		assertEquals(List.of("\\", "Hel", "lo ", "/", "world", "/", "end", "/"), read);

		// A text event starting with @ is refused by dispatch, while a lyric is taken.
		assertFalse(MetaEventHandler.getInstance().dispatch(meta(1, "@KMIDI KARAOKE FILE")));
		assertTrue(MetaEventHandler.getInstance().dispatch(meta(5, "la")));
	}
}
