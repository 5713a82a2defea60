package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.widgets.Table;

/**
 * Supplies the file table's context menu each time it is about to show.
 */
final class PlaylistMenuListener implements IMenuListener {

	// widgets
	private final Table table;

	private FileList owner;

	// CONSTRUCTOR(S) ____________________________________________________

	PlaylistMenuListener(final FileList owner, final Table table) {
		super();
		this.owner = owner;
		this.table = table;

	}

	// PUBLIC METHODS ______________________________________________________

    /**
     * Adds an "add to playlist" action for the table's selection to the menu.
     * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
     */
    public final void menuAboutToShow(final IMenuManager manager) {

        // A fresh action per showing, bound to this table; it reads the selection only when
        // clicked.
        manager.add(new AddToPlaylistAction(owner, table));
    }
}
