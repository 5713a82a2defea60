/*
 * Opens a multi-select file dialog for .mid and .kar files and adds each chosen file to the
 * playlist model as a PLAYLIST entry. If the dialog is cancelled, nothing is added.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.PlatformUI;

/**
 * The (singleton) Add To Playlist Action: asks for .mid/.kar files and adds them to the playlist.
 */
public final class AddAction extends Action {

	private static AddAction instance = new AddAction();

	public static AddAction getInstance() {
		return instance;
	}

	public AddAction() {
		super();
		this.setText(Messages.PLFOA_0);
		this.setId("kko.add");
	}

	@Override
	public final void run() {
		FileDialog dialog = new FileDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				SWT.OPEN | SWT.MULTI);
		dialog.setText(Messages.PLFOA_3);
		dialog.setFilterExtensions(new String[] { "*.mid;*.kar" });
		dialog.setFilterNames(new String[] { Messages.PLFOA_5 });
		// open returns null when the dialog is cancelled.
		if (dialog.open() == null) return;

		// getFileNames gives bare names, so each is resolved against the dialog's filter path, the
		// folder the selection was made in.
		for (String name : dialog.getFileNames()) {
			PlaylistModel.getInstance().addEntry(
					FileEntry.fromFile(new File(dialog.getFilterPath(), name), SourceKind.PLAYLIST));
		}
	}
}
