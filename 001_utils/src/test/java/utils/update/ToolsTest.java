/*
 * Tests a zip and unzip round trip with ZipUtil and the app folders made by HostCheck.mkAppFold.
 * The zip tests work in a JUnit temporary folder; mkAppFold works under user.home.
 */
package utils.update;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import utils.MyConf;
import utils.tools.HostCheck;

class ToolsTest {
	/**
	 * JUnit creates a fresh folder for each test and deletes it afterwards.
	 */
	@TempDir
	Path dir;

	@Test
	void zipFolderWithSubfoldersAndUnzip() throws Exception {
		Path src = Files.createDirectories(dir.resolve("pack/sub"));
		Files.writeString(src.resolve("b.txt"), "bb");
		Files.writeString(dir.resolve("pack/a.txt"), "aa");
		String zip = dir.resolve("p.zip").toString();
		assertTrue(ZipUtil.doZip(dir.resolve("pack").toString(), zip));
		// Unzipping into out recreates pack itself, so the entry paths keep the top folder's name:
		// out/pack/a.txt, not out/a.txt.
		assertTrue(ZipUtil.unZip(zip, dir.resolve("out").toString()));
		assertEquals("aa", Files.readString(dir.resolve("out/pack/a.txt")));
		assertEquals("bb", Files.readString(dir.resolve("out/pack/sub/b.txt")));
	}

	@Test
	void unzipCreatesFolderEntries() throws Exception {
		File zip = dir.resolve("d.zip").toFile();
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			// Folder entries end in a slash and carry no data; unZip has to turn them into
			// directories, not files.
			z.putNextEntry(new ZipEntry("d/"));
			z.putNextEntry(new ZipEntry("d/e/"));
			z.putNextEntry(new ZipEntry("d/e/f.txt"));
			z.write("ff".getBytes());
		}
		assertTrue(ZipUtil.unZip(zip.toString(), dir.toString()));
		assertTrue(dir.resolve("d/e").toFile().isDirectory());
		assertEquals("ff", Files.readString(dir.resolve("d/e/f.txt")));
	}

	@Test
	void mkAppFoldCreatesAppFolders() {
		// user.home may not exist on a build machine, so it is created before the app folders
		// under it.
		new File(System.getProperty("user.home")).mkdirs();
		HostCheck.mkAppFold();
		assertTrue(new File(MyConf.LocalUploadFold).isDirectory());
		assertTrue(new File(MyConf.im_fold, "msgs").isDirectory());
	}
}
