/*
 * Builds a FileList on a temporary folder that holds songs, other files, hidden entries and
 * subfolders, then waits for its table to fill. The tests check the order and filter of the
 * listing, and that the previous and next actions step only over songs and wrap at both ends. The
 * plug-in gets its bundle from JDK proxies that serve resources from the class path, so no OSGi
 * runtime is needed.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** The file browser on a real folder; needs a display (Xvfb). */
class FileListTest {

	@TempDir
	static Path dir;

	static Display display;
	static Shell shell;
	static FileList list;

	@BeforeAll
	static void open() throws Exception {
		// The icons load through the plug-in's bundle: here one that reads the class path.
		final Bundle bundle = (Bundle) Proxy.newProxyInstance(FileListTest.class.getClassLoader(),
				new Class<?>[] { Bundle.class },
				(p, m, a) -> m.getName().equals("getResource") ? FileList.class.getResource("/" + a[0]) : null);
		final BundleContext context = (BundleContext) Proxy.newProxyInstance(FileListTest.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null);
		// AbstractUIPlugin is abstract, so an empty anonymous subclass is made, and start gives it
		// the proxy context that supplies the bundle.
		final AbstractUIPlugin plugin = new AbstractUIPlugin() { };
		plugin.start(context);
		PluginActivator.setPlugin(plugin);

		// Of the six files, only a.mid, b.KAR and c.kar are visible songs, and of the three
		// folders only Zfolder and afolder are visible, which makes the five rows waited for
		// below.
		for (String name : new String[] { "b.KAR", "c.kar", "a.mid", "notes.txt", "c.mp3", ".hidden.mid" }) {
			Files.createFile(dir.resolve(name));
		}
		for (String name : new String[] { "Zfolder", "afolder", ".git" }) {
			Files.createDirectory(dir.resolve(name));
		}

		display = Display.getDefault();
		shell = new Shell(display);
		list = new FileList(shell, new ToolBarManager());
		list.navigateTo(dir.toFile());
		// The listing fills later, so the loop dispatches UI events, sleeping 5 ms whenever none
		// is pending, until the table's data names this folder and it holds five rows, or until
		// ten seconds have passed.
		final long end = System.currentTimeMillis() + 10000;
		while (!(dir.toFile().equals(list.table.getData("Table.dir")) && list.table.getItemCount() == 5)
				&& System.currentTimeMillis() < end) {
			if (!display.readAndDispatch()) Thread.sleep(5);
		}
	}

	@AfterAll
	static void close() {
		list.dispose();
		shell.dispose();
	}

	@Test
	void listsFoldersThenSongsByNameWithoutHiddenOrOtherFiles() {
		final String[] names = Arrays.stream(list.table.getItems()).map(item -> item.getText(0)).toArray(String[]::new);
		// Folders come before songs, and each group is sorted by name ignoring case: afolder sorts
		// before Zfolder although 'Z' comes before 'a' in ASCII, and the upper-case .KAR extension
		// is still taken as a song.
		assertArrayEquals(new String[] { "afolder", "Zfolder", "a.mid", "b.KAR", "c.kar" }, names);
	}

	@Test
	void previousAndNextOfFileListSongsPassOverFoldersAndWrap() {
		// Row 2 is a.mid, the first song, so previous wraps past the two folders to c.kar at row
		// 4, and next then wraps from row 4 back to row 2.
		list.table.setSelection(2);
		PlaybackTransport.setCurrentSong(FileEntry.fromFile(dir.resolve("a.mid").toFile(), SourceKind.FILELIST));

		// Playback itself needs the workbench; the proxy logs its failure, the song choice stays.
		PreviousAction.getInstance().run();
		assertEquals(4, list.table.getSelectionIndex());
		assertEquals("c.kar", PlaybackTransport.getCurrentSong().name);
		assertEquals(SourceKind.FILELIST, PlaybackTransport.getCurrentSong().kind);

		NextAction.getInstance().run();
		assertEquals(2, list.table.getSelectionIndex());
		assertEquals("a.mid", PlaybackTransport.getCurrentSong().name);
	}
}
