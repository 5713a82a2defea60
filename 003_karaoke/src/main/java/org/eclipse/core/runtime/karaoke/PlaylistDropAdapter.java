/*
 * Accepts files dropped onto the playlist viewer: validateDrop admits only file-transfer data, and
 * performDrop turns each dropped path into a playlist entry in the shared PlaylistModel.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;

final class PlaylistDropAdapter extends ViewerDropAdapter {

	protected PlaylistDropAdapter(final PlaylistPanel owner, final Viewer viewer) {
		super(viewer);
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Adds the dropped file(s) onto the playlist.
	 */
	public final boolean performDrop(final Object data) {

		String[] filePaths = null;

		filePaths = (String[]) data;

		// A null payload reports the drop as failed, so nothing is added.
		if (filePaths == null) return false;

		for (int i = 0; i < filePaths.length; i++) {
			final File file = new File(filePaths[i]);

		    // addEntry returns an existing equal entry instead of adding it again, so dropping the
		    // same file twice keeps one row.
		    PlaylistModel.getInstance().addEntry(FileEntry.fromFile(file, SourceKind.PLAYLIST));
		}

		return true;
	}

	/**
	 * Validates whether the drop is acceptable.
	 */
	public final boolean validateDrop(final Object target, final int operation,
			final TransferData transferData) {

		final FileTransfer transfer = FileTransfer.getInstance();

		if (transfer.isSupportedType(transferData)) return true;
		return false;
	}
}
