package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * The (singleton) Remove From Playlist Action. Clicking on this action causes the PlaylistModel
 * to have all items that are currently selected in the playlist removed from its list of entries.
 */
public final class RemoveAction extends Action {

	// INSTANCE VARIABLES ________________________________________________

	private static RemoveAction instance = new RemoveAction();

	// STATIC METHODS ____________________________________________________

	public static RemoveAction getInstance() {
		// The one shared instance used by the model, the toolbar and the context menu.
		return instance;
	}

	// CONSTRUCTOR(S) ____________________________________________________

    public RemoveAction() {

        super();

        this.setText(Messages.PLDIA_0);
        this.setId("di");
        this.setImageDescriptor(PluginActivator.loadImageDescriptor("remove.gif"));
    }

    // PUBLIC METHODS ______________________________________________________

    /**
     * Fires an event that will be picked up by any PlaylistModel instance(s).
     */
    @Override
    public final void run() {
        // "10" is the removal signal PlaylistModel listens for; old and new values are unused, so
        // listeners act on their own current selection.
        firePropertyChange(new PropertyChangeEvent(this, "10", null, null));
    }
}
