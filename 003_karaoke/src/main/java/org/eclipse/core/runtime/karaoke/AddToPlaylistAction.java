package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Context-menu action that adds every selected row of the file table to the playlist model.
 */
final class AddToPlaylistAction extends Action {

	// widgets
	private final Table table;

	// CONSTRUCTOR(S) ____________________________________________________

	/**
	 * Constructor.
	 * @param owner the FileList that this action belongs to
	 * @param table the table in that FileList containing the selected item(s)
	 */
    AddToPlaylistAction(final FileList owner, Table table) {
    	super();
    	this.table = table;
    	this.setText(FileList.translate("contextmenu.AddToPlaylist"));
    }

    // PUBLIC METHODS ______________________________________________________

    /**
     * Adds the selected files to the playlist.
     */
    @Override
    public final void run() {

		final TableItem[] items = table.getSelection();

		if (items == null
		|| items.length == 0) return;

		for (int i = 0; i < items.length; i++) {

			final File file = (File) items[i].getData("TableItem.file");

		    // addEntry returns the existing entry for a duplicate, so adding the same file twice
		    // leaves one playlist row.
		    PlaylistModel.getInstance().addEntry(FileEntry.fromFile(file, SourceKind.PLAYLIST));
		}
    }
}
