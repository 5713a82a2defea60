/*
 * Workbench view that sets its part name and fills the parent with a FileList, passing the view
 * site's tool bar manager; dispose releases that list, if one was created, before the part itself.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.part.ViewPart;

public class VLD extends ViewPart {
	private FileList panel;

	public void createPartControl(Composite parent) {
		VLD view;
		IViewSite viewSite;
		IActionBars actionBars;

		view = this;

		view.setPartName(Messages.VLD_0);

		viewSite = view.getViewSite();

		actionBars = viewSite.getActionBars();

		IToolBarManager manager = actionBars.getToolBarManager();

		panel = new FileList(parent, manager);

	}

	public void setFocus() {
	}

	public void dispose() {
		if (panel != null) {
			panel.dispose();
		}
		super.dispose();
	}
}
