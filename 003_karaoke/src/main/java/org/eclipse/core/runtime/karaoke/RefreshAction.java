package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The Refresh Action. Clicking on this action causes the FileList
 * to reload its directory contents.
 */
final class RefreshAction extends Action {

    private FileList owner;

    // CONSTRUCTOR(S) ____________________________________________________

    /**
     * Constructs the action.
     * @param owner the FileList to which this action is attached
     */
    public RefreshAction(final FileList owner) {

    	super();

    	this.owner = owner;

    	this.setText(FileList.translate("tool.Refresh.tiptext"));
    	this.setToolTipText(FileList.translate("tool.Refresh.tiptext"));
    	// Slot 12 of the owner's icon array must hold the refresh image; icons must be loaded
    	// before this action is built.
    	this.setImageDescriptor(ImageDescriptor.createFromImage(owner.icons.images[FileList.Icons.REFRESH]));
    }

    // PUBLIC METHODS ______________________________________________________

    /**
     * Loads the contents of the current directory.
     */
    @Override
    public final void run() {
    	this.owner.reloadDirectory();
    }
}
