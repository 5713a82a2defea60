/*
 * Creates the drop-down tool item that shows the current MIDI output device and opens the device
 * menu when clicked. If no main device preference is stored yet, it picks one from the available
 * output devices by a fixed priority and saves it.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class MidiDeviceToolItem {
	MidiDeviceToolItem(final ToolBarFactory owner, final ToolBar toolBar) {
		final String baseText = Messages.MCV_14;
		final ToolItem item = new ToolItem(toolBar, SWT.DROP_DOWN);
		String device = PluginActivator.getPlugin().getPreferenceStore().getString("mainMidiDevice");
		// An empty preference means no device has been chosen yet. The picked default is written
		// back, so later runs skip this step.
		if (device.equals("")) {
			device = MidiDeviceToolItem.pickDefaultDevice(MidiDevices.getDeviceNames(PortType.OUTPUT_ONLY));
			PluginActivator.getPlugin().getPreferenceStore().setValue("mainMidiDevice", device);
		}

		// The no-device label replaces N-S-L only for display, and the stored preference keeps
		// N-S-L.
		if (device.equals("N-S-L"))
			device = ToolBarFactory.NO_DEVICE_LABEL;

		final String deviceName = DisplayProvider.truncate(device, 21, true);

		item.setText(deviceName);
		item.setToolTipText(baseText + " " + device);
		item.addSelectionListener(new MidiDeviceMenuListener(this, toolBar
			.getParent().getShell(), item, baseText));
	}

	/**
	 * Runs three passes and returns the first match. Pass one takes a name containing USB. Pass
	 * two takes a name containing Synth but not SW Synth. Pass three takes any name that is
	 * neither N-S-L nor contains SW Synth. If nothing matches or the array is empty, it returns
	 * N-S-L. For example, the names "SW Synth X" and "Ext Synth" give "Ext Synth" in the second
	 * pass.
	 */
	private static String pickDefaultDevice(final String[] deviceNames) {
		String defaultDevice = "N-S-L";

		for (final String deviceName : deviceNames) {
			if (deviceName.lastIndexOf("USB") >= 0) {
				defaultDevice = deviceName;
				return defaultDevice;
			}
		}

		for (final String deviceName : deviceNames) {
			if (deviceName.lastIndexOf("Synth") >= 0
				&& deviceName.lastIndexOf("SW Synth") < 0) {
				defaultDevice = deviceName;
				return defaultDevice;
			}
		}

		for (final String deviceName : deviceNames) {
			if (!deviceName.equals("N-S-L") && deviceName.lastIndexOf("SW Synth") < 0) {
				defaultDevice = deviceName;
				return defaultDevice;
			}
		}

		return defaultDevice;
	}
}
