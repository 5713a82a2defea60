/*
 * Supplies the playlist table's labels: every column of a row shows the entry's name and the same
 * shared workbench image, whatever the column index.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

final class PlaylistLabelProvider extends LabelProvider implements ITableLabelProvider {

	PlaylistLabelProvider(PlaylistPanel owner) {
		super();
	}

	public final String getColumnText(final Object element, final int columnIndex) {
		return getText(element);
	}

	public final Image getColumnImage(final Object element, final int columnIndex) {
		return getImage(element);
	}

	public final Image getImage(final Object element) {
	    return PlatformUI.getWorkbench().getSharedImages().getImage("IMG_OBJ_ELEMENTS");
	}

	public final String getText(final Object element) {
	    // Elements must be FileEntry instances, as supplied by PlaylistModel.getElements; anything
	    // else fails the cast.
	    FileEntry entry = (FileEntry) element;
	    return entry.name;
	}
}
