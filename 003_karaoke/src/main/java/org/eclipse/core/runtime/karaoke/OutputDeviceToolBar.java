package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Drop-down of the MIDI keyboard page choosing the keyboard's MIDI output device ("mkMOPr"),
 * the device that receives the notes echoed to the keyboard.
 */
class OutputDeviceToolBar implements SelectionListener {
	final WPPMK page;

	private final PortType type;

	private final String key;

	private final ToolItem item;

	OutputDeviceToolBar(WPPMK page, Composite parent) {
		this(page, parent, PortType.OUTPUT_HW_ONLY, "mkMOPr");
		page.defaultName = store().getString("mkMOPr");
	}

	/**
	 * A drop-down of the devices of the given type; the pick is stored under key and passed to
	 * select.
	 */
	OutputDeviceToolBar(WPPMK page, Composite parent, PortType type, String key) {
		this.page = page;
		this.type = type;
		this.key = key;
		final ToolBar toolBar = new ToolBar(parent, SWT.FLAT);
		toolBar.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		item = new ToolItem(toolBar, SWT.DROP_DOWN);
		show(store().getString(key));
		item.addSelectionListener(this);
	}

	private static IPreferenceStore store() {
		return PluginActivator.getPlugin().getPreferenceStore();
	}

	private void show(String device) {
		item.setText(device.equals("") || device.equals("N-S-L") ? ToolBarFactory.NO_DEVICE_LABEL
				: DisplayProvider.truncate(device, 40, true));
		item.getParent().getParent().layout();
	}

	/** Lists the devices present now below the item; the stored one is checked. */
	private void openMenu(ToolBar toolBar) {
		Menu menu = new Menu(toolBar.getShell(), SWT.POP_UP);
		for (final String device : MidiDevices.getDeviceNames(type)) {
			MenuItem menuItem = new MenuItem(menu, SWT.RADIO);
			menuItem.setText(device.equals("N-S-L") ? ToolBarFactory.NO_DEVICE_LABEL : device);
			menuItem.setSelection(device.equals(store().getString(key)));
			menuItem.setData(device);
			menuItem.addSelectionListener(this);
		}
		Rectangle bounds = item.getBounds();
		menu.setLocation(toolBar.toDisplay(bounds.x, bounds.y + bounds.height));
		menu.setVisible(true);
	}

	/** The item opens the menu; a menu item picks its device. */
	public void widgetSelected(SelectionEvent e) {
		if (e.widget == item) {
			openMenu(item.getParent());
			return;
		}
		String device = (String) e.widget.getData();
		store().setValue(key, device);
		show(device);
		select(device);
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/** The page's settings are built again with the new output device. */
	void select(String device) {
		page.defaultName = device;
		page.changed = true;
		page.currentSettings = MidiKeyboard.create(page.selectedDevice, page.defaultName,
				page.midiInputPref);
	}
}
