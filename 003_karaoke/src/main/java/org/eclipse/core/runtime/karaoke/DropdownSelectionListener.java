/*
 * Opens a ContextMenu just below a clicked tool item, working on behalf of a StatusToolItem host.
 * Each selection builds a new menu whose parent is the shell of the stored composite, then opens
 * it.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class DropdownSelectionListener extends SelectionAdapter
{
	private Composite shell;
	private StatusToolItem host;

	public DropdownSelectionListener(StatusToolItem host, Composite shell)
	{
		this.host = host;
		this.shell = shell;
	}

	public final void widgetSelected(SelectionEvent event)
	{
		// The cast assumes the listener is attached only to ToolItem widgets; any other widget
		// would raise a ClassCastException.
		ToolItem item = (ToolItem)event.widget;
		ToolBar toolBar = item.getParent();
		Rectangle bounds = item.getBounds();
		// open the menu right below the tool item, in display coordinates
		Point location = toolBar.toDisplay(new Point(bounds.x, bounds.y));
		// toDisplay maps the item's top-left corner, and adding the height moves the anchor to its
		// bottom edge: an item at y 0 with height 22 anchors the menu at y 22.
		location.y += bounds.height;
		ContextMenu menu = new ContextMenu(this.shell.getShell(), SWT.BORDER, true, false, false, false, null, null, location, this.host);

		menu.open();
	}
}
