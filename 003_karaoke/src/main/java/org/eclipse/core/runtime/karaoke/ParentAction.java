package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The Parent Action. Clicking on this action causes the FileList
 * to show the contents of the parent folder.
 */
final class ParentAction extends Action {

    private FileList owner;

    // CONSTRUCTOR(S) ____________________________________________________

    /**
     * Constructs the action.
     * @param owner the FileList to which this action is attached
     */
    public ParentAction(final FileList owner) {

    	super();

    	this.owner = owner;

    	this.setText(FileList.translate("tool.Parent.tiptext"));
    	this.setToolTipText(FileList.translate("tool.Parent.tiptext"));
    	// Slot 9 of the owner's icon array must hold the parent-folder image; icons must be loaded
    	// before this action is built.
    	this.setImageDescriptor(ImageDescriptor.createFromImage(owner.icons.images[FileList.Icons.PARENT]));
    }

    // PUBLIC METHODS ______________________________________________________

    /**
     * Goes up one level in the filesystem, to the parent
     * folder.
     */
    @Override
    public final void run() {
    	this.owner.goToParent();
    }
}
