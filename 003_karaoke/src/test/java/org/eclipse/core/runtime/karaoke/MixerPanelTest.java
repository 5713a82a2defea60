/*
 * Drives the mixer singleton's SWT widgets in one shell opened for the whole class, setting
 * selections and firing Selection events as a user's click would. It then checks what the handlers
 * leave behind in the current song, in the routing of MidiRouter and in the MIDI written to the
 * recorder. All tests share the one panel and the channel states reset in open(), so a checkbox or
 * combo changed in one test keeps its state for the others.
 */
package org.eclipse.core.runtime.karaoke;

import static javax.sound.midi.ShortMessage.NOTE_ON;
import static org.eclipse.core.runtime.karaoke.MidiTests.message;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.sound.midi.ShortMessage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mixer of the controls view; needs a display (Xvfb). */
class MixerPanelTest {

	static Shell shell;

	/**
	 * Taken when the class loads, before open() installs the MIDI test setup; its widgets only
	 * exist once setParentComposite has run in open().
	 */
	static final MixerPanel mixer = MixerPanel.getInstance();

	@BeforeAll
	static void open() {
		MidiTests.install();
		MidiKeyboard.reset();
		// The checkbox test reads mutedChannels[5] of this song, so a current song is set before
		// any row is built.
		PlaybackTransport.setCurrentSong(new FileEntry("a.mid", "/", SourceKind.PLAYLIST));
		for (final PlaybackState channel : MidiState.getChannelStates())
			channel.reset();
		shell = new Shell(Display.getDefault());
		shell.setLayout(new GridLayout(3, false));
		// the program names come without a sound bank here: only the failure is logged
		final AbstractUIPlugin plugin = PluginActivator.getPlugin();
		// With the plug-in cleared, building the rows takes the path the comment above describes;
		// the plug-in is put back right after, so later code in this JVM still finds it.
		PluginActivator.setPlugin(null);
		mixer.setParentComposite(shell);
		PluginActivator.setPlugin(plugin);
	}

	@AfterAll
	static void close() {
		shell.dispose();
	}

	private static void click(final Button button, final boolean selected) {
		// setSelection alone fires no event in SWT, so the listener is called by hand with an
		// empty Event.
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	/** The checked channel's notes are echoed to the keyboard: MidiRouter got the mask. */
	@Test
	void aCheckedChannelBecomesTheRoutersMainChannel() throws Exception {
		final MidiRouter router = MidiRouter.getInstance();
		final MidiTests.Recorder keyboard = new MidiTests.Recorder();
		MidiState.activeReceiver = MidiTests.out;
		MidiState.setOutputReceiver(keyboard);
		MidiState.setMode(3);
		// All right-hand channels are off, so any echo seen later comes from the checked row and
		// not from this mask.
		router.setRightChannels(new boolean[16]);
		// Notes of a checked channel are expected on the keyboard's channel at velocity 127,
		// whatever velocity was sent (90 here).
		final int echo = MidiKeyboard.getKeyboard().getChannel();

		router.send(message(NOTE_ON, 5, 60, 90), -1);
		assertFalse(keyboard.has(NOTE_ON, echo, 60, 127));

		// One click sets the song's mute flag and the colour button and changes the routing; the
		// send that follows proves the routing part.
		click(mixer.channels[5].row.checkbox, true);
		assertTrue(PlaybackTransport.getCurrentSong().mutedChannels[5]);
		assertTrue(mixer.channels[5].colorButton.getSelection());
		router.send(message(NOTE_ON, 5, 60, 90), -1);
		assertTrue(keyboard.has(NOTE_ON, echo, 60, 127));

		// Unselecting only the colour button stops the echo. The recorder is cleared and a new
		// key, 62, is sent, so the earlier 60 cannot match.
		click(mixer.channels[5].colorButton, false);
		keyboard.messages.clear();
		router.send(message(NOTE_ON, 5, 62, 90), -1);
		assertFalse(keyboard.has(NOTE_ON, echo, 62, 127));
	}

	/** After loading, only the channels that play notes show, under their track's name. */
	@Test
	void rowsShowTheChannelsThatPlay() {
		final PlaybackState bass = MidiState.getChannelStates()[2];
		bass.setLabel("Bass");
		bass.setModified(true);
		// rebuild(false) reads the label and the modified flag while they are set; reset()
		// afterwards only clears the shared state and leaves the row text as it was built.
		mixer.rebuild(false);
		bass.reset();
		assertEquals("Bass", mixer.channels[2].row.checkbox.getText());
		assertTrue(mixer.channels[2].colorButton.getVisible());
		// Channel 3 was not touched after the reset in open(), so its row is hidden.
		assertFalse(mixer.channels[3].colorButton.getVisible());
	}

	/** The instrument picked in a row goes to that row's channel, the keyboard's channel too. */
	@Test
	void anInstrumentGoesToItsRowsChannel() {
		MidiState.activeReceiver = MidiTests.out;
		final int channel = MidiKeyboard.getKeyboard().getChannel();
		final Combo combo = mixer.channels[channel].row.combo;
		// Index 40 is expected to send program 40, so the combo's items run from program 0 in
		// order.
		combo.select(40);
		combo.notifyListeners(SWT.Selection, new Event());
		mixer.getState().sendProgram(channel, -1);
		// PROGRAM_CHANGE carries the program as its first data byte and has no second, hence the
		// 0.
		assertTrue(MidiTests.out.has(ShortMessage.PROGRAM_CHANGE, channel, 40, 0));
	}
}
