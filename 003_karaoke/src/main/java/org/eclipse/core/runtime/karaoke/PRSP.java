package org.eclipse.core.runtime.karaoke;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

import proguard.annotation.Keep;

/**
 * The default perspective, defining the initial view layout.
 * This class must be public and have a public default constructor so that Eclipse
 * can instantiate the perspective.
 * 
 * @see org.eclipse.ui.IPerspectiveFactory
 */
@Keep
public class PRSP implements IPerspectiveFactory
{
	public PRSP() {}
	public void createInitialLayout(IPageLayout layout)
	{
		// Hide the editor area
		String editorArea = layout.getEditorArea();
		// The hidden editor area still serves as the anchor for placing the views below.
		layout.setEditorAreaVisible(false);

		// Place a view above the editor area, and one to its right
		layout.addView("kko.SKV", IPageLayout.TOP, 0.36f, editorArea);
		// setCloseable(false) keeps the user from closing this view.
		layout.getViewLayout("kko.SKV").setCloseable(false);

		// Placed relative to kko.SKV, so it must be added after that view.
		layout.addView("kko.VN", IPageLayout.RIGHT, 0.5f, "kko.SKV");
		layout.getViewLayout("kko.VN").setCloseable(false);

        // add a view to the left
        layout.addView("kko.PLV", IPageLayout.LEFT, 0.3f, editorArea);
        // kko.VLD is placed relative to this view, so this view must be added first.
        layout.getViewLayout("kko.PLV").setCloseable(false);

        // and one below it
        layout.addView("kko.VLD", IPageLayout.BOTTOM, 0.3f, "kko.PLV");
	    layout.getViewLayout("kko.VLD").setCloseable(false);

		// Place a standalone view above the editor area
		layout.addStandaloneView("kko.MV", false, IPageLayout.TOP, 0.57f, editorArea);
		layout.getViewLayout("kko.MV").setCloseable(false);

        // add a folder at the bottom
        IFolderLayout folder = layout.createFolder("bf", IPageLayout.BOTTOM, 0.5f, editorArea);
        folder.addView("kko.CV");
	    layout.getViewLayout("kko.CV").setCloseable(false);

	}
}
