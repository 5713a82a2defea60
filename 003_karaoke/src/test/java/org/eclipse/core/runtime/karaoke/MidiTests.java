package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.eclipse.core.runtime.ILog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/** What the playback tests share: the plug-in, songs, and a receiver that records. */
final class MidiTests {

	static final PreferenceStore store = new PreferenceStore();

	/** How often the workbench's display was asked for, i.e. a stop was scheduled for it. */
	static final AtomicInteger displayAsked = new AtomicInteger();

	static final Recorder out = new Recorder();

	/** Preferences in memory; no output device, a keyboard without devices (channel 16, keys 21 to 108). */
	static void install() {
		store.setValue("mainMidiDevice", "N-S-L");
		store.setValue("mkmPr", "SCKP");
		final IWorkbench workbench = (IWorkbench) Proxy.newProxyInstance(MidiTests.class.getClassLoader(),
				new Class<?>[] { IWorkbench.class }, (p, m, a) -> {
					if (m.getName().equals("getDisplay"))
						displayAsked.incrementAndGet();
					return null;
				});
		final AbstractUIPlugin plugin = spy(new AbstractUIPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}

			@Override
			public IWorkbench getWorkbench() {
				return workbench;
			}
		});
		// a plug-in without a bundle has no log: a message that reaches a closed device is logged
		doReturn(mock(ILog.class)).when(plugin).getLog();
		PluginActivator.setPlugin(plugin);
		PluginActivator.setPluginId("org.eclipse.core.runtime.kko");
	}

	/** Back to plain playback: mode 3 at the song's tempo, no main channels, no keys waited for. */
	static void plain() {
		MidiState.tempoScale = 1f;
		MidiState.setMode(3);
		MidiRouter.getInstance().setMainChannels(new boolean[16]);
		MidiState.heldKeys.clear();
	}

	static ShortMessage message(final int command, final int channel, final int data1, final int data2) throws Exception {
		return new ShortMessage(command, channel, data1, data2);
	}

	/** The keys played on channel 1, one every step ticks from tick 0 (480 ticks = 0.5 s). */
	static Sequence song(final int step, final int... keys) throws Exception {
		final Sequence sequence = new Sequence(Sequence.PPQ, 480);
		final Track track = sequence.createTrack();
		for (int i = 0; i < keys.length; i++) {
			track.add(new MidiEvent(message(ShortMessage.NOTE_ON, 0, keys[i], 100), i * step));
			track.add(new MidiEvent(message(ShortMessage.NOTE_OFF, 0, keys[i], 0), i * step + step / 2));
		}
		return sequence;
	}

	static FileEntry save(final Sequence sequence, final String name) throws Exception {
		final File dir = Files.createTempDirectory("songs").toFile();
		MidiSystem.write(sequence, 0, new File(dir, name));
		return new FileEntry(name, dir.getPath() + "/", SourceKind.PLAYLIST);
	}

	static void await(final BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(condition.getAsBoolean());
	}

	static final class Recorder implements Receiver {
		final List<ShortMessage> messages = new CopyOnWriteArrayList<ShortMessage>();

		@Override
		public void send(final MidiMessage message, final long timeStamp) {
			if (message instanceof ShortMessage)
				messages.add((ShortMessage) message.clone());
		}

		@Override
		public void close() {
		}

		List<Integer> notesOn() {
			final List<Integer> keys = new ArrayList<Integer>();
			for (final ShortMessage m : messages)
				if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() != 0)
					keys.add(m.getData1());
			return keys;
		}

		boolean has(final int command, final int channel, final int data1, final int data2) {
			for (final ShortMessage m : messages)
				if (m.getCommand() == command && m.getChannel() == channel && m.getData1() == data1
						&& m.getData2() == data2)
					return true;
			return false;
		}
	}
}
