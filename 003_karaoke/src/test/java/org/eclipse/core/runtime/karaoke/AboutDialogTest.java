/*
 * Opens the about dialog on a mocked workbench whose active window shell is a real one. It then
 * checks that the dialog's first link holds the expected version text but not the serial key
 * placed in RegistrationData, a key LicenseManager never registered.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.RETURNS_DEEP_STUBS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

/** Needs a display (Xvfb); the workbench window the dialog sits on is a mock. */
class AboutDialogTest {

	@Test
	void showsNoUnregisteredKey() {
		PluginActivator.setPlugin(null); // no preferences on a plain class path
		RegistrationData.getInstance().serialKey = "KEY-IN-ABOUT";
		PluginActivator.setPluginId("org.eclipse.core.runtime.kko");
		Shell shell = new Shell(Display.getDefault());
		IWorkbench workbench = mock(IWorkbench.class, RETURNS_DEEP_STUBS);
		// RETURNS_DEEP_STUBS lets the chained call getActiveWorkbenchWindow().getShell() be
		// stubbed in a single line.
		when(workbench.getActiveWorkbenchWindow().getShell()).thenReturn(shell);
		when(workbench.getDisplay()).thenReturn(shell.getDisplay());
		// The static mock of PlatformUI lasts only inside this try-with-resources block, so other
		// tests get the real class again.
		try (MockedStatic<PlatformUI> ui = mockStatic(PlatformUI.class)) {
			ui.when(PlatformUI::getWorkbench).thenReturn(workbench);
			AboutDialog about = new AboutDialog(AboutAction.getInstance());
			// A non-blocking open returns at once, so the test can read the widgets and then close
			// the dialog.
			about.setBlockOnOpen(false);
			about.open();
			String text = LicenseTest.find(about.getShell(), Link.class).get(0).getText();
			assertTrue(text.contains("3.3.2") && !text.contains("KEY-IN-ABOUT"), text);
			about.close();
		} finally {
			shell.dispose();
		}
	}
}
