/*
 * Handles the choice of one entry in the MIDI device menu. It stores the raw name as the main
 * device preference, shows a shortened name on the device tool item with the full name in the
 * tooltip, lays the window out again and stops playback.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class MidiDeviceSelectListener extends SelectionAdapter {
	private String		deviceName	= null;
	private final ToolItem	deviceItem;
	private final ToolItem	item;
	private final String		baseText;
	private final ToolBar		bar;

	public MidiDeviceSelectListener(final MidiDeviceMenuListener owner, final String _deviceName,
		final ToolItem _deviceItem, final ToolItem _item, final String _baseText,
		final ToolBar _bar) {
		super();
		this.deviceItem = _deviceItem;
		this.item = _item;
		this.baseText = _baseText;
		this.bar = _bar;
		this.deviceName = _deviceName;
	}

	public final void widgetSelected(final SelectionEvent event) {
		PluginActivator.getPlugin().getPreferenceStore().setValue("mainMidiDevice",
			this.deviceName);

		// The preference has already been written with N-S-L at this point. Only the shown text
		// switches to the no-device label.
		if (this.deviceName.equals("N-S-L"))
			this.deviceName = ToolBarFactory.NO_DEVICE_LABEL;

		// The tool item text is shortened through DisplayProvider.truncate with a limit of 21,
		// while the tooltip below keeps the full name.
		this.deviceItem.setText(DisplayProvider.truncate(this.deviceName, 21, true));
		this.item.setToolTipText(this.baseText + " " + this.deviceName);
		// The grandparent of the tool bar is laid out again because the new text can change the
		// item's width.
		this.bar.getParent().getParent().layout();

		PlaybackTransport.getInstance().handleCommand(TransportCommand.STOP);
	}
}
