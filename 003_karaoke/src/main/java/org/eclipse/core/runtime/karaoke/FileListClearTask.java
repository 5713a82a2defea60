package org.eclipse.core.runtime.karaoke;

/**
 * Task that can be run in the event dispatch thread to clear
 * all items from the file table and record the current directory.
 */
final class FileListClearTask implements Runnable {

	private FileList owner;

	// CONSTRUCTOR(S) ____________________________________________________

	/**
	 * Creates the task.
	 * @param owner the owning FileList
	 */
	FileListClearTask(final FileList owner) {
		super();
		this.owner = owner;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Runs the task.
	 */
	@Override
	public final void run() {
		// Touches the widget, so run it on the UI thread; "Table.dir" ties the emptied table to
		// the current folder.
		owner.table.removeAll();
		owner.table.setData("Table.dir", owner.currentDir);
	}
}
