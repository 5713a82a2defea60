package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.widgets.ToolBar;

public class ToolBarRefresher
{
	final ToolBar toolBar;

	/** Lays out the toolbar's grandparent again. */

	public void relayout()
	{
		// Laying out the grandparent lets a toolbar whose items changed get a new size.
		this.toolBar.getParent().getParent().layout();
	}

	ToolBarRefresher(ToolBarFactory factory, ToolBar toolBar)
	{
		this.toolBar = toolBar;
	}
}
