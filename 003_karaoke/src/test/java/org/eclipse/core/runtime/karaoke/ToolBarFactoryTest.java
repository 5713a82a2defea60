/*
 * Builds a ToolBarFactory in a real shell, with a plug-in whose bundle and preferences live in
 * memory. It fires transport property events at the bar and checks the time label, the state
 * image, an action's label and the go-to-time dialog. fire() sends each event through
 * PlaybackTransport.notifyListeners and then runs the display queue, so listeners that update
 * widgets later have finished before the asserts. The bar and the shell are shared by all tests
 * and disposed once.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.lang.reflect.Proxy;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/** The tool bar following the transport's events; needs a display (Xvfb). */
class ToolBarFactoryTest {

	static Display display;
	static Shell shell;
	static ToolBarFactory bar;

	@BeforeAll
	static void open() throws Exception {
		// The images load through the plug-in's bundle, here one reading the class path; the
		// preferences are kept in memory.
		final Bundle bundle = (Bundle) Proxy.newProxyInstance(ToolBarFactoryTest.class.getClassLoader(),
				new Class<?>[] { Bundle.class },
				(p, m, a) -> m.getName().equals("getResource") ? ToolBarFactory.class.getResource("/" + a[0]) : null);
		// Answers getBundle with the bundle above and null for everything else; plugin.start
		// receives this context.
		final BundleContext context = (BundleContext) Proxy.newProxyInstance(ToolBarFactoryTest.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, (p, m, a) -> m.getName().equals("getBundle") ? bundle : null);
		final PreferenceStore store = new PreferenceStore();
		store.setValue("mainMidiDevice", "N-S-L");
		// getPreferenceStore is overridden so every preference read sees the in-memory store set
		// above.
		final AbstractUIPlugin plugin = new AbstractUIPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		plugin.start(context);
		PluginActivator.setPlugin(plugin);

		display = Display.getDefault();
		shell = new Shell(display);
		bar = new ToolBarFactory(new Composite(shell, SWT.NONE), true); // as in VM, inside the lyrics area
	}

	@AfterAll
	static void close() {
		shell.dispose();
	}

	private static void fire(final String property, final Object oldValue, final Object newValue) {
		PlaybackTransport.notifyListeners(false, new PropertyChangeEvent(bar, property, oldValue, newValue));
		while (display.readAndDispatch()) {
		}
	}

	@Test
	void theSongLengthShowsAsMinutesAndSecondsUpTo99_99() {
		// 754,000,000 µs is 754 s, that is 12 min 34 s, shown as 12:34.
		fire("T", Long.valueOf(754000000L), "a.kar");
		assertEquals("00:00 / 12:34", bar.timeLabel.getText());
		assertTrue(bar.timeLabel.getEnabled());

		// 6,000,000,000 µs is 100 minutes, more than two minute digits hold, so the label shows
		// the 99:99 cap.
		fire("T", Long.valueOf(6000000000L), "b.kar");
		assertEquals("00:00 / 99:99", bar.timeLabel.getText());
	}

	@Test
	void theStateImageFollowsPlayPauseAndStop() {
		fire("1", null, null);
		assertSame(bar.playImage, bar.statusWidget.getImage());
		fire("3", null, null);
		assertSame(bar.pauseImage, bar.statusWidget.getImage());
		fire("4", null, null);
		assertSame(bar.stopImage, bar.statusWidget.getImage());
	}

	@Test
	void thePlayActionHasItsLabel() {
		assertEquals(PlayAction.label, PlayAction.getInstance().getText());
	}

	/** Go to time in the range menu, confirmed as it opens: the shown time is sought in microseconds. */
	@Test
	void theTimeDialogSeeksTheShownTime() {
		// Only the two positions are stubbed; OK must seek to 2629166, the microsecond value, not
		// the tick 2524.
		final PlaybackTransport transport = mock(PlaybackTransport.class);
		when(transport.getTickPosition()).thenReturn(2524L);
		when(transport.getMicrosecondPosition()).thenReturn(2629166L);
		final IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);
		// Deep stubs let the chain getActiveWorkbenchWindow().getShell() be stubbed in one line,
		// giving the dialog a parent shell.
		when(workbench.getActiveWorkbenchWindow().getShell()).thenReturn(shell);
		// The static mocks last only inside the try block; once it closes, PlatformUI and
		// PlaybackTransport behave normally again.
		try (MockedStatic<PlatformUI> ui = mockStatic(PlatformUI.class);
				MockedStatic<PlaybackTransport> transports = mockStatic(PlaybackTransport.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			transports.when(PlaybackTransport::getInstance).thenReturn(transport);
			final LoopTimeDialog dialog = new LoopTimeDialog();
			// Without blocking, open() returns at once and okPressed can be called directly.
			dialog.setBlockOnOpen(false);
			dialog.open();
			dialog.okPressed();
			transports.verify(() -> PlaybackTransport.seek(2629166L, false));
		}
	}
}
