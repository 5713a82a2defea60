/*
 * Opens the licence dialog from PluginActivator.getDialog without blocking, fills its text fields
 * with a well-formed key that LicenseManager refuses, and clicks the button labelled LD_14. It
 * then checks that the dialog is still open, that the status is INVALID and that LicenseManager
 * holds an empty key. find walks a widget tree and is also used by other tests.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The licence check stays in force; needs a display (Xvfb). */
class LicenseTest {

	@BeforeAll
	static void plainClassPath() {
		// no plug-in and so no preferences here, whatever another test set
		PluginActivator.setPlugin(null);
	}

	@Test
	void wrongSerialKeyIsRefused() {
		// Creates the display on this thread before any shell is made.
		Display.getDefault();
		Dialog dialog = PluginActivator.getDialog();
		dialog.setBlockOnOpen(false);
		dialog.open();
		try {
			List<Text> fields = find(dialog.getShell(), Text.class);
			String[] entries = { "Ann", "Lee", "ann@example.org", "ABCD-EFGH-IJKL-MNOP" };
			// Relies on find returning the text fields in the order they were created, so each
			// entry lands in its own field.
			for (int i = 0; i < entries.length; i++) {
				fields.get(i).setText(entries[i]);
			}
			for (Button button : find(dialog.getShell(), Button.class)) {
				if (button.getText().equals(Messages.LD_14)) {
					// Sending SWT.Selection runs the button's selection listeners the way a click
					// would, without a real mouse event.
					button.notifyListeners(SWT.Selection, null);
				}
			}
			assertFalse(dialog.getShell() == null || dialog.getShell().isDisposed(), "the dialog stays open");
			assertEquals(LicenseStatus.INVALID, LicenseManager.getInstance().getStatus());
			assertEquals("", LicenseManager.getInstance().getKey());
		} finally {
			dialog.close();
		}
	}

	/**
	 * Searches depth first, each parent before its children in getChildren order; a matching
	 * control that is also a Composite is both added and searched.
	 */
	static <T> List<T> find(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control)) found.add(type.cast(control));
		if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) found.addAll(find(child, type));
		}
		return found;
	}
}
