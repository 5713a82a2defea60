package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * A drag source that supports copying / dragging
 * file information to an external target.
 */
final class PlaylistDragSource implements DragSourceListener {

	private TableItem[] selectedItems;
	private String[] filePaths;
	private FileList owner;

	// widgets
	private final Table table;

	// CONSTRUCTOR(S) ____________________________________________________

	/**
	 * Constructor.
	 * @param owner the owning instance
	 * @param table the table to which this source is attached
	 */
	PlaylistDragSource(final FileList owner, final Table table) {
		super();
		this.owner = owner;
		this.table = table;

		this.selectedItems = null;
		this.filePaths = null;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Called to start a drag.
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragStart(DragSourceEvent)
	 */
	public final void dragStart(final DragSourceEvent event) {

		// Snapshot the selection at drag start, so the paths supplied later match what was dragged
		// even if the selection changes meanwhile.
		this.selectedItems = this.table.getSelection();
		// Clears paths from an earlier drag; finishDrag gets null if no target ever asked for
		// data.
		this.filePaths = null;

		// only start the drag if at least one item is selected
		event.doit = this.selectedItems.length > 0;

		// mark the owner as dragging
		this.owner.dragging = true;
	}

	/**
	 * Called to finish up after a drag.
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragFinished(DragSourceEvent)
	 */
	public final void dragFinished(final DragSourceEvent event) {

		// Must run before the fields are cleared, because it receives the paths filled in by
		// dragSetData.
		FileList.finishDrag(this.owner, event, this.filePaths);
		
		this.selectedItems = null;
		this.filePaths = null;

		// the owner is no longer dragging
		this.owner.dragging = false;
		// Refresh only after the dragging flag is reset to false.
		this.owner.refresh();
	}

	/**
	 * Supplies the absolute paths of the selected files as drag data.
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData(DragSourceEvent)
	 */
	public final void dragSetData(final DragSourceEvent event) {

		if (this.selectedItems == null) return;
		if (this.selectedItems.length == 0) return;

		// Only file transfer is supplied; for any other type event.data is left unset.
		if (!FileTransfer.getInstance().isSupportedType(event.dataType)) return;

		this.filePaths = new String[this.selectedItems.length];

		for (int i = 0; i < this.selectedItems.length; i++) {

			// Each row must carry its File under this key, as set by FileListAddItemTask.
			final File file = (File) this.selectedItems[i].getData("TableItem.file");

			this.filePaths[i] = file.getAbsolutePath();
		}

		event.data = this.filePaths;
	}
}
