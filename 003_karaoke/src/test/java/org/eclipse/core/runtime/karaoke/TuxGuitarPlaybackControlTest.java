/*
 * Builds a three-track sequence on channels 0, 9 and 9 with one note each, hands it to a
 * TuxGuitarPlaybackControl, and checks the track lookup per channel and where the caret lands when
 * the channel property changes.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.eclipse.jface.util.PropertyChangeEvent;
import org.junit.jupiter.api.Test;
import org.herac.tuxguitar.gui.TuxGuitar;

/** The notes view's song, imported through the tab engine stand-in. */
class TuxGuitarPlaybackControlTest {

	@Test
	void caretFollowsTheFirstTrackOfTheChannel() throws Exception {
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		for (int channel : new int[] { 0, 9, 9 }) {
			Track track = sequence.createTrack();
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, 60, 90), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, 60, 0), 480));
		}
		TuxGuitarPlaybackControl control = new TuxGuitarPlaybackControl();
		control.setSequence(sequence);
		assertTrue(MidiState.isFlagged(), "the song was imported");
		assertEquals(2, TuxGuitarPlaybackControl.findTrackForChannel(9));
		assertEquals(-1, TuxGuitarPlaybackControl.findTrackForChannel(5));

		// The caret set by a channel change must still be there after the same song is handed over
		// again with setSequence.
		new CaretChannelListener(control).propertyChange(new PropertyChangeEvent(this, "channel", null, 9));
		assertEquals(2, TuxGuitar.a_5().a_7().a().a_3().a_6().c());
		control.setSequence(sequence); // Play hands the song on again
		assertEquals(2, TuxGuitar.a_5().a_7().a().a_3().a_6().c());
	}
}
