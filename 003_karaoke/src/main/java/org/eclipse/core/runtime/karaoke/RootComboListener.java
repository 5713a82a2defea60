package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RootComboListener extends SelectionAdapter {

	private FileList owner;

	// CONSTRUCTOR(S) ____________________________________________________

	RootComboListener(FileList owner) {
		super();
		this.owner = owner;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Changes the contents of the FileList to show the root that was
	 * selected in the combo. Does nothing if no valid root is selected.
	 */
	public final void widgetSelected(final SelectionEvent event) {

		// Roots stored on the combo; their order must match the combo items, because the selection
		// index is used directly.
		final File[] roots = (File[]) owner.rootCombo.getData("Combo.roots");

		if (roots == null) return;

		final int index = owner.rootCombo.getSelectionIndex();

		if (index >= 0 && index < roots.length) {
			owner.navigateTo(roots[index]);
		}
	}

	/**
	 * Shows the location whose path is contained in the combo's text,
	 * unless it is unchanged since the last time.
	 */
	public final void widgetDefaultSelected(final SelectionEvent event) {

		final String last = (String) owner.rootCombo.getData("Combo.lastText");
		final String text = owner.rootCombo.getText();

		if (text == null) return;

		if (last != null) {
			// Pressing Enter on unchanged text does not navigate again.
			if (last.equals(text)) return;
		}

		// Recorded before navigating, so the same text is skipped next time even if navigation
		// fails.
		owner.rootCombo.setData("Combo.lastText", text);

		final File f = new File(text);
		owner.navigateTo(f);
	}
}
