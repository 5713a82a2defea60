/*
 * View that sets its part name and fills the parent with a PlaylistPanel given the site's tool bar
 * manager; focus goes to the panel's table.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.part.ViewPart;

public class VPL extends ViewPart {
	private PlaylistPanel playlistPanel;

	public void createPartControl(Composite parent) {
		VPL view;
		IViewSite viewSite;
		IActionBars actionBars;

		view = this;

		view.setPartName(Messages.PLV_0);

		viewSite = view.getViewSite();
		actionBars = viewSite.getActionBars();

		IToolBarManager manager;

		manager = actionBars.getToolBarManager();

		playlistPanel = new PlaylistPanel(parent, manager);
	}

	/**
	 * Relies on createPartControl having run, since playlistPanel is set only there.
	 */
	public void setFocus() {
		playlistPanel.focusTable();
	}
}
