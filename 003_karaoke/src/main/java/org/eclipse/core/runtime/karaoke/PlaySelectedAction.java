package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;

final class PlaySelectedAction extends Action {

	// widgets
	private PlaylistPanel owner;

	// CONSTRUCTOR(S) ____________________________________________________

	PlaySelectedAction(final PlaylistPanel parent) {
		super();
		this.owner = parent;
	}

	// PUBLIC METHODS ______________________________________________________

    /**
     * Loads the song corresponding to the selected entry in the parent
     * table, and initiates playback of the song.
     */
    @Override
    public final void run() {

    	FileEntry entry = null;
    	final IStructuredSelection selection = (IStructuredSelection) owner.viewer.getSelection();

    	// Only the first selected entry plays; with nothing selected this is null and passed on as
    	// such.
    	entry = (FileEntry) selection.getFirstElement();

    	// The current song must be set before the load-and-play command is issued.
    	PlaybackTransport.setCurrentSong(entry);
		PlaybackTransport.getInstance().handleCommand(TransportCommand.LOAD_SEQUENCE_AND_PLAY);
    }
}
