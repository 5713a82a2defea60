/*
 * Rebuilds the playlist's popup menu each time it opens with the shared add and remove actions;
 * PlaylistPanel sets removeAllWhenShown, so items never pile up.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

final class PlaylistContextMenuListener implements IMenuListener {

	PlaylistContextMenuListener(final PlaylistPanel parent) {
		super();
	}

    /**
     * Transfer any actions currently set in the toolbar to the menu.
     * @see org.eclipse.jface.action.IMenuListener#menuAboutToShow(org.eclipse.jface.action.IMenuManager)
     */
    public final void menuAboutToShow(final IMenuManager manager) {

        manager.add(AddAction.getInstance());
        manager.add(RemoveAction.getInstance());
        // Named group where further contributions can be placed after the two actions.
        manager.add(new Separator("additions"));
    }
}
