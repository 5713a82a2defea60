/*
 * Checks that FileEntry.fromFile splits a file into its name and its folder with a trailing
 * separator, and that PlaybackTransport joins them back into the file's path. It also checks that
 * a bare name gives an empty folder and that a folder gives no entry.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Entries made from files of this machine must lead back to the same file.
 */
class FileEntryTest {

	@TempDir
	Path dir;

	@Test
	void folderAndNameJoinBackToTheFile() throws Exception {
		File song = Files.createFile(dir.resolve("song.kar")).toFile();

		FileEntry entry = FileEntry.fromFile(song, SourceKind.PLAYLIST);

		assertEquals("song.kar", entry.name);
		assertEquals(dir.toString() + File.separator, entry.path);
		PlaybackTransport.setCurrentSong(entry);
		assertEquals(song.getPath(), PlaybackTransport.getCurrentDescription());
		// The entries compare equal although one is PLAYLIST and the other FILELIST, so equality
		// does not depend on the source kind.
		assertEquals(entry, FileEntry.fromFile(new File(dir.toFile(), "song.kar"), SourceKind.FILELIST));
		// The current song is static state, so it is cleared for the tests that follow.
		PlaybackTransport.setCurrentSong(null);
	}

	@Test
	void bareNameHasEmptyFolderAndFolderGivesNoEntry() {
		assertEquals("", FileEntry.fromFile(new File("a.mid"), SourceKind.PLAYLIST).path);
		assertNull(FileEntry.fromFile(dir.toFile(), SourceKind.PLAYLIST));
	}
}
