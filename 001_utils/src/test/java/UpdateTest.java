/*
 * Tests for the client updater and the JRE updater. A local HttpServer serves byte arrays from the
 * static served map by request path, and MyConf's URLs are pointed at it. Each test works on files
 * in the current directory, which clean() deletes beforehand. Tests that reach a JOptionPane call
 * answer() first, so a Swing timer picks the option for them. restore() puts os.name back, stops
 * that timer and disposes any window still showing.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import utils.MyConf;
import utils.update.ZipUtil;
import utils.update.updateClass;
import utils.update.updateData;
import utils.update.updateJre;
import utils.update.updateSequence;

/** Update jobs in the working directory target/test-work, against an update server on 127.0.0.1. */
class UpdateTest {
	/**
	 * Body for each request path, read by the server handler; a path with no entry answers 404
	 * with no body, which is how a test makes a file missing.
	 */
	static final Map<String, byte[]> served = new HashMap<>();
	static HttpServer server;
	static final String osName = System.getProperty("os.name");
	/**
	 * Timer started by answer(), kept so restore() can stop it; null when the test never answers a
	 * dialog.
	 */
	Timer answer;

	@BeforeAll
	static void startServer() throws Exception {
		// the JDK reads os.name once for processes and Swing: load those before tests claim Windows XP
		Class.forName("java.lang.ProcessImpl");
		UIManager.getLookAndFeel();
		// Port 0 lets the system choose a free port; the real one is read back from getAddress()
		// to build rootSite.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] b = served.get(ex.getRequestURI().getPath());
			// A length of -1 tells HttpServer that no body follows, so the 404 carries none.
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		MyConf.rootSite = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// updateURL was built from rootSite when MyConf loaded, so it has to be rebuilt by hand
		// after rootSite changes.
		MyConf.updateURL = MyConf.rootSite + "update/updateclient/ver";
	}

	@AfterAll
	static void stopServer() {
		server.stop(0);
	}

	@BeforeEach
	void clean() {
		served.clear();
		// Every name a test may leave behind is passed to deleteFold before each test, so a failed
		// test's files cannot sway the next one.
		for (String f : new String[] { "update.zip", "update", "ver", "a.txt", "ran", "updateClass", "jreinst" })
			new updateSequence().deleteFold(new File(f));
	}

	@AfterEach
	void restore() {
		System.setProperty("os.name", osName);
		if (answer != null) answer.stop();
		// A dialog left open would otherwise be found and answered by the next test's timer.
		for (Window w : Window.getWindows()) if (w.isShowing()) w.dispose();
	}

	/**
	 * Answers the next JOptionPane with option index i, once it has shown for a tick: a modal dialog
	 * hidden the moment it shows is never let go.
	 */
	void answer(int i) {
		Set<Window> shown = new HashSet<>();
		answer = new Timer(100, e -> {
			// shown.add returns false only for a window seen on an earlier tick, so a dialog shown
			// at 0 ms is recorded at 100 ms and answered at 200 ms.
			for (Window w : Window.getWindows())
				if (w.isShowing() && !shown.add(w) && w instanceof JDialog d
						&& d.getContentPane().getComponent(0) instanceof JOptionPane p)
					p.setValue(p.getOptions()[i]);
		});
		answer.start();
	}

	static void write(String f, String s) throws Exception {
		Files.writeString(Path.of(f), s);
	}

	static String read(String f) throws Exception {
		// trim drops a trailing newline, so a version written as "1.0.1\n" still compares equal.
		return Files.readString(Path.of(f)).trim();
	}

	/** update.zip as the maker builds it: folder update/ with ver, a.txt and (optionally) the sequence. */
	static void makeUpdateZip(boolean withSequence) throws Exception {
		// The default target "." makes the copy land straight in the working directory.
		makeUpdateZip(withSequence, ".");
	}

	/** The same, its sequence copying a.txt into copyTo and running "mkdir ran". */
	static void makeUpdateZip(boolean withSequence, String copyTo) throws Exception {
		new File("update").mkdir();
		write("update/ver", "1.0.1");
		write("update/a.txt", "new");
		if (withSequence) {
			updateClass up = new updateClass();
			// A copy entry for a.txt aimed at copyTo, and a cmd entry whose command creates the
			// folder ran, a visible sign that commands were run.
			up.sequence.put("a.txt", new updateData("copy", "a.txt", copyTo, ""));
			up.sequence.put("ran", new updateData("cmd", "", "", "mkdir ran"));
			assertTrue(up.saveUpdate("update/updateClass"));
		}
		assertTrue(ZipUtil.doZip("update", "update.zip"));
		// The source folder is removed so that only update.zip remains, as on a client about to
		// update.
		new updateSequence().deleteFold(new File("update"));
	}

	@Test
	void loaderAppliesPendingUpdateOnXP() throws Exception {
		// The updater acts only when os.name reads as XP, as doUpdateNeedsZipXpAndConsent checks.
		System.setProperty("os.name", "Windows XP");
		write("ver", "1.0.0");
		makeUpdateZip(true);
		// Option index 0 lets the update go ahead; index 1 declines it, as the next test shows.
		answer(0);
		Loader.main(new String[0]);
		assertFalse(new File("update.zip").exists());
		assertEquals("1.0.1", read("ver"));
		assertEquals("new", read("a.txt"));
		assertFalse(new File("update/a.txt").exists());
		// The command may finish after main returns, so the folder is polled up to 600 times 100
		// ms, one minute.
		for (int i = 0; i < 600 && !new File("ran").isDirectory(); i++) Thread.sleep(100);
		assertTrue(new File("ran").isDirectory());
		// printDot threads get up to 3 seconds (30 x 100 ms) to end before the test asserts that
		// none is left.
		for (int i = 0; i < 30 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof updateSequence.printDot); i++)
			Thread.sleep(100);
		assertTrue(Thread.getAllStackTraces().keySet().stream() // the dots stop with the dialog
				.noneMatch(t -> t instanceof updateSequence.printDot));
	}

	@Test
	void doUpdateNeedsZipXpAndConsent() throws Exception {
		System.setProperty("os.name", "Windows XP");
		// Each refusal is checked on its own: no zip, then a non-XP os.name, then a declined
		// dialog.
		assertFalse(new updateSequence().doUpdate()); // no update.zip
		makeUpdateZip(true);
		System.setProperty("os.name", "Windows 7");
		assertFalse(new updateSequence().doUpdate());
		System.setProperty("os.name", "Windows XP");
		answer(1);
		assertFalse(new updateSequence().doUpdate());
		// A declined update keeps update.zip and leaves no unpacked update folder behind.
		assertTrue(new File("update.zip").exists());
		assertFalse(new File("update").exists());
	}

	@Test
	void doUpdateStopsWithoutSequence() throws Exception {
		System.setProperty("os.name", "Windows XP");
		write("ver", "1.0.0");
		makeUpdateZip(false);
		answer(0);
		// Without the sequence file nothing is applied, so ver keeps the old version.
		assertFalse(new updateSequence().doUpdate());
		assertEquals("1.0.0", read("ver"));
		assertNull(new updateClass().getUpdateClass("update/updateClass"));
	}

	@Test
	void doUpdateStopsWhenACopyFails() throws Exception {
		System.setProperty("os.name", "Windows XP");
		write("ver", "1.0.0");
		// Copying into a folder that does not exist fails, and the update stops before ver is
		// replaced.
		makeUpdateZip(true, "missing-folder");
		answer(0);
		assertFalse(new updateSequence().doUpdate());
		assertEquals("1.0.0", read("ver"));
	}

	@Test
	void mainWritesTestSequence() {
		updateSequence.main(new String[0]);
		// main writes its sample sequence to updateClass in the working directory; the so.exe
		// entry is read back to check its type and target folder.
		updateData d = (updateData) new updateClass().getUpdateClass("updateClass").sequence.get("so.exe");
		assertEquals("copy", d.UpdateType);
		assertEquals("../lib", d.UpdateFileFold);
	}

	@Test
	void newerServerVersionIsDownloaded() throws Exception {
		served.put("/update/updateclient/ver", "1.0.1\n".getBytes());
		served.put("/update/updateclient/update.zip", "zip".getBytes());
		write("ver", "1.0.0");
		updateSequence u = new updateSequence();
		// Server 1.0.1 against local 1.0.0 counts as newer.
		assertTrue(u.needUpdate());
		assertTrue(u.getUpdateFiles(MyConf.rootSite + "update/updateclient/update.zip"));
		assertEquals("zip", read("update.zip"));
	}

	@Test
	void noUpdateOnBadOrMissingVersion() throws Exception {
		write("ver", "1.0.0");
		served.put("/update/updateclient/ver", "1.0.10".getBytes()); // wrong length
		assertFalse(new updateSequence().needUpdate());
		served.put("/update/updateclient/ver", "1.0.0".getBytes());
		// An equal version gives no update either.
		assertFalse(new updateSequence().needUpdate());
		String url = MyConf.updateURL;
		// Binding port 0 and closing the socket leaves a port with nothing listening, so a
		// connection there fails as it would with the server down.
		try (ServerSocket s = new ServerSocket(0)) {
			MyConf.updateURL = "http://127.0.0.1:" + s.getLocalPort() + "/ver";
		}
		try {
			assertFalse(new updateSequence().needUpdate()); // server down
		} finally {
			// Put back in finally because MyConf is static and shared by all tests.
			MyConf.updateURL = url;
		}
		assertFalse(new updateSequence().getUpdateFiles(MyConf.rootSite + "update/updateclient/update.zip")); // 404
	}

	@Test
	void jreUpdateDownloadsThenApplies() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// The JRE zip holds only a ver entry containing 2, the version it installs.
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("ver"));
			z.write("2".getBytes());
		}
		served.put("/update/updatejre/update.php", "2".getBytes());
		served.put("/update/updatejre/update.zip", zip.toByteArray());
		// install_path points at jreinst, whose jre/ver holds the local version 1.
		new File("jreinst/jre").mkdirs();
		write("jreinst/jre/ver", "1");
		MyConf.install_path = "jreinst";
		updateJre u = new updateJre();
		assertFalse(u.doUpdate()); // nothing downloaded yet
		// After the download the zip sits at localUpdateZip; the second doUpdate applies it,
		// deletes it and leaves the local version at 2.
		assertTrue(u.downloadUpdate());
		assertTrue(new File(u.localUpdateZip).exists());
		assertTrue(u.doUpdate());
		assertFalse(new File(u.localUpdateZip).exists());
		assertEquals("2", u.getLocalVer());
		assertTrue(java.util.Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing)); // corner message
	}

	@Test
	void jreDownloadFailsWhenServerDown() throws Exception {
		new File("jreinst/jre").mkdirs();
		MyConf.install_path = "jreinst";
		updateJre u = new updateJre();
		try (ServerSocket s = new ServerSocket(0)) {
			// Both URLs point at a closed port, so the version check and the download both fail
			// and no zip file is left.
			u.verUrl = u.updateZipURL = "http://127.0.0.1:" + s.getLocalPort() + "/x";
		}
		assertFalse(u.downloadUpdate());
		assertFalse(new File(u.localUpdateZip).exists());
	}
}
