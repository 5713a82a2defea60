/*
 * Sends a double-click in the playlist table to the panel's play action, which loads and plays the
 * first selected entry.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

final class PlaylistDoubleClickListener implements IDoubleClickListener {

	private PlaylistPanel owner;

	// CONSTRUCTOR(S) ____________________________________________________

	PlaylistDoubleClickListener(final PlaylistPanel owner) {
		super();
		this.owner = owner;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Launches playback for the song that was double-clicked.
	 */
	public final void doubleClick(final DoubleClickEvent event) {
		// The event itself is ignored; the viewer's current selection decides which song plays.
		this.owner.playAction.run();
	}
}
