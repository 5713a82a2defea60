/*
 * Drop-down handler for the repeat mode tool item. The popup menu of radio items is built once, on
 * the first click, and then reused. Every click syncs the radio checks with the repeatMode
 * preference and shows or hides the menu under the button. Each item has its own listener that
 * writes its mode. A fourth item, for mode 3, exists only in karaoke mode.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class RepeatMenuListener extends SelectionAdapter {
	private Menu			menu;
	private MenuItem	offItem;
	private MenuItem	oneItem;
	private MenuItem	twoItem;
	private MenuItem	threeItem;
	private Composite	parent;
	/**
	 * Fixed at construction. It decides whether the mode 3 item is ever created, and so whether
	 * threeItem stays null.
	 */
	private boolean		karaokeMode;

	public RepeatMenuListener(final Composite _parent, final boolean karaokeMode) {
		this.parent = _parent;
		this.karaokeMode = karaokeMode;
	}

	public final void widgetSelected(final SelectionEvent event) {
		final ToolItem item = (ToolItem) event.widget;
		final ToolBar toolBar = item.getParent();

		// The menu and its items are kept across clicks, so each item's listener is attached
		// exactly once.
		if (this.menu == null) {
			menu = new Menu(parent);

			offItem = new MenuItem(menu, SWT.RADIO);
			oneItem = new MenuItem(menu, SWT.RADIO);
			twoItem = new MenuItem(menu, SWT.RADIO);
			threeItem = null;

			// The items are created in the order off, one, two, three, so the mode 3 item appears
			// last in the menu.
			if (karaokeMode) {
				threeItem = new MenuItem(menu, SWT.RADIO);
				threeItem.setText(Messages.MCV_6);
				threeItem.addSelectionListener(new RepeatModeThreeListener(this,
					item, toolBar));
			}

			offItem.setText(Messages.MCV_4);
			offItem.addSelectionListener(new RepeatModeZeroListener(this, item,
				toolBar));

			oneItem.setText(Messages.MCV_0);
			oneItem.addSelectionListener(new RepeatOneSelectionListener(this,
				item, toolBar));

			twoItem.setText(Messages.MCV_5);
			twoItem.addSelectionListener(new RepeatAllSelectionListener(this,
				item, toolBar));

			// without the mode 3 item the stored mode 3 falls back to mode 0
			if (!karaokeMode
				&& (PluginActivator.getPlugin().getPreferenceStore().getInt(
						"repeatMode") == 3))
				PluginActivator.getPlugin().getPreferenceStore().setValue(
					"repeatMode", 0);
		}

		// The checks are set by hand from the stored mode on every click, because
		// RepeatModeControl can change the preference between clicks. For example, a stored 2
		// checks only the third item.
		switch (PluginActivator.getPlugin().getPreferenceStore().getInt(
			"repeatMode")) {
			case 0:
				offItem.setSelection(true);
				oneItem.setSelection(false);
				twoItem.setSelection(false);
				if (threeItem != null)
					threeItem.setSelection(false);
			break;

			case 1:
				offItem.setSelection(false);
				oneItem.setSelection(true);
				twoItem.setSelection(false);
				if (threeItem != null)
					threeItem.setSelection(false);
			break;

			case 2:
				offItem.setSelection(false);
				oneItem.setSelection(false);
				twoItem.setSelection(true);
				if (threeItem != null)
					threeItem.setSelection(false);
			break;

			// If there is no mode 3 item, this case leaves every item unchecked.
			case 3:
				offItem.setSelection(false);
				oneItem.setSelection(false);
				twoItem.setSelection(false);
				if (threeItem != null)
					threeItem.setSelection(true);
			break;

			// A value outside 0 to 3 only logs an error and leaves the checks as they were.
			default:
				Log.logErrorMessage("----- illegal repeat state!!!");
			break;
		}

		// A visible menu is hidden. Otherwise the menu opens at the button's lower-left corner,
		// converted to display coordinates.
		if (menu.isVisible())
			menu.setVisible(false);
		else {
			final Rectangle buttonBounds = item.getBounds();
			final Point buttonPos = toolBar.toDisplay(new Point(buttonBounds.x,
				buttonBounds.y));
			menu.setLocation(buttonPos.x, buttonPos.y + buttonBounds.height);
			menu.setVisible(true);
		}
	}
}
