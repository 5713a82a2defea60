package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TableItem;

/**
 * Task that can be run in the event dispatch thread to add an item to the file table.
 */
final class FileListAddItemTask implements Runnable {

	private FileList owner;
	private final String[] texts;
	private final Image image;
	private final File file;

	// CONSTRUCTOR(S) ____________________________________________________

	/**
	 * Creates the task.
	 * @param owner the owning FileList
	 * @param texts the text values for the columns in the table
	 * @param image the image to show for the item in the table
	 * @param file the actual file to be added
	 */
	FileListAddItemTask(final FileList owner, final String[] texts,
			final Image image, final File file) {
		super();
		this.owner = owner;
		this.texts = texts;
		this.image = image;
		this.file = file;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Runs the task.
	 */
	@Override
	public final void run() {

		// Appends a row at the end of the table; must run on the UI thread that owns the table.
		final TableItem item = new TableItem(owner.table, SWT.NONE);

		item.setText(this.texts);
		item.setImage(this.image);
		// The drag source and the add-to-playlist action read the file back under this same key,
		// so all three must agree.
		item.setData("TableItem.file", this.file);
	}
}
