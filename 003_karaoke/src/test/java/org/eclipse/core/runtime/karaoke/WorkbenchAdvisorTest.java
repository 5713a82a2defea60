/*
 * Saves state through postShutdown with a mocked plug-in that points at a fresh temp folder,
 * overwrites the values in memory, then runs preStartup on a new advisor and checks that the
 * playlist, both volumes and the serial key come back. The mocked plug-in's bundle reads resources
 * from the class path and its preferences are MidiTests.store; the finally block clears the
 * plug-in and the playlist.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.util.ArrayList;

import org.eclipse.core.runtime.Path;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** What the workbench keeps from one start to the next, in the plug-in's state folder. */
class WorkbenchAdvisorTest {

	@Test
	void keepsPlaylistVolumesAndUnregisteredKeyAcrossARestart() throws Exception {
		final AbstractUIPlugin plugin = mock(AbstractUIPlugin.class);
		// A new temp directory on each run, so nothing saved by an earlier run can be read back.
		when(plugin.getStateLocation()).thenReturn(new Path(Files.createTempDirectory("state").toString()));
		// the playlist's icons come from the class path
		final Bundle bundle = mock(Bundle.class);
		when(bundle.getResource(anyString())).thenAnswer(call -> getClass().getResource("/" + call.getArgument(0)));
		when(plugin.getBundle()).thenReturn(bundle);
		when(plugin.getPreferenceStore()).thenReturn(MidiTests.store);
		PluginActivator.setPlugin(plugin);
		try {
			PlaylistModel.getInstance().entries = new ArrayList();
			PlaylistModel.getInstance().entries.add(new FileEntry("a.kar", "/songs/", SourceKind.PLAYLIST));
			MidiRouter.getInstance().setVolume(90);
			PlaybackTransport.getInstance().setVolume(30);
			RegistrationData.getInstance().serialKey = "KEY-FROM-MEMENTO";
			new WorkbenchAdvisorImpl().postShutdown();

			// Every value is changed before preStartup, so the asserts pass only if the values
			// were read back from the state folder.
			PlaylistModel.getInstance().entries = null;
			MidiRouter.getInstance().setVolume(64);
			PlaybackTransport.getInstance().setVolume(64);
			RegistrationData.getInstance().serialKey = null;
			new WorkbenchAdvisorImpl().preStartup();

			final FileEntry song = (FileEntry) PlaylistModel.getInstance().entries.get(0);
			assertEquals("/songs/a.kar", song.path + song.name);
			assertEquals(90, MidiRouter.getInstance().getVolume());
			assertEquals(30, PlaybackTransport.getVolume());
			assertEquals("KEY-FROM-MEMENTO", RegistrationData.getInstance().serialKey);
			// The key returns to RegistrationData, yet LicenseManager still reports an empty key
			// and UNREGISTERED: restoring the key does not register it.
			assertEquals("", LicenseManager.getInstance().getKey());
			assertEquals(LicenseStatus.UNREGISTERED, LicenseManager.getInstance().getStatus());
		} finally {
			PluginActivator.setPlugin(null);
			PlaylistModel.getInstance().entries = null;
		}
	}
}
