/*
 * Drop-down handler for the MIDI device tool item. On each click it rebuilds a popup menu of radio
 * items from the current output device list, checks the stored main device and shows the menu
 * under the button. Each menu item gets its own MidiDeviceSelectListener, which stores the choice
 * and updates the item text.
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

final class MidiDeviceMenuListener extends SelectionAdapter {
	private final ToolItem	item;
	private final String		baseText;
	private Menu						menu;
	private Composite				parent;

	public MidiDeviceMenuListener(final MidiDeviceToolItem owner, final Composite shell,
		final ToolItem _item, final String _baseText) {
		super();
		this.item = _item;
		this.baseText = _baseText;
		this.parent = shell;
	}

	public final void widgetSelected(final SelectionEvent event) {
		final ToolItem item = (ToolItem) event.widget;
		final ToolBar toolBar = item.getParent();

		// Building the menu on every click rereads the device list each time. The previous menu is
		// disposed first so that its native resources are released.
		if (menu != null)
			menu.dispose();
		menu = new Menu(parent);

		final String[] deviceNames = MidiDevices.getDeviceNames(PortType.OUTPUT_ONLY);

		for (final String deviceName : deviceNames) {
			final MenuItem menuItem = new MenuItem(menu, SWT.RADIO);

			// The N-S-L entry is shown with the no-device label, but its raw name is still what
			// the select listener and the preference check below receive.
			if (deviceName.equals("N-S-L"))
				menuItem.setText(ToolBarFactory.NO_DEVICE_LABEL);
			else
				menuItem.setText(deviceName);

			// Appends the Messages.PTB_1 note to the entry whose shown text equals the mkMOPr
			// preference.
			if (!menuItem.getText().equals("N-S-L")
				&& menuItem.getText().equals(
					PluginActivator.getPlugin().getPreferenceStore().getString(
						"mkMOPr")))
				menuItem.setText(menuItem.getText() + " (" + Messages.PTB_1 + ")");

			menuItem.addSelectionListener(new MidiDeviceSelectListener(this,
				deviceName, item, this.item, this.baseText, toolBar));

			// The check compares the raw device name with the stored mainMidiDevice value, so a
			// stored N-S-L checks the no-device entry.
			if (deviceName.equals(PluginActivator.getPlugin().getPreferenceStore()
				.getString("mainMidiDevice")))
				menuItem.setSelection(true);
		}

		// A newly created menu is hidden, so this normally shows it at the button's lower-left
		// corner in display coordinates. For example, a button at (40,0) with height 24 places the
		// menu at the tool bar's display origin plus (40,24).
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
