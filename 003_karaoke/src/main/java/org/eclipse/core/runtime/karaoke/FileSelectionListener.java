/*
 * Turns the current table selection of a FileList into a File array: a plain selection adds those
 * files to the pane, while a default selection (double click or Enter) plays them.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TableItem;

/**
 * List-specific selection listener.
 */
final class FileSelectionListener extends SelectionAdapter {
	private FileList pane;

	FileSelectionListener(FileList pane) {
		super();
		this.pane = pane;
	}

	public final void widgetSelected(SelectionEvent e) {
		pane.addFiles(selectedFiles());
	}

	public final void widgetDefaultSelected(SelectionEvent e) {
		pane.playFiles(selectedFiles());
	}

	private File[] selectedFiles() {
		TableItem[] selection = pane.table.getSelection();
		File[] files = new File[selection.length];

		for (int i = 0; i < selection.length; i++) {
			// Each row must carry its File under the "TableItem.file" data key; a row without it
			// leaves a null entry in the array.
			files[i] = (File) selection[i].getData("TableItem.file");
		}
		return files;
	}
}
