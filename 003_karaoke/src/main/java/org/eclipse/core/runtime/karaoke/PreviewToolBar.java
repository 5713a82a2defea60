package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.widgets.Composite;

/**
 * Drop-down of the MIDI keyboard page choosing the keyboard's MIDI input device ("mkMIPr"). The
 * page opens it at once, so the keys played show on the preview and sound.
 */
final class PreviewToolBar extends OutputDeviceToolBar {

	PreviewToolBar(WPPMK page, Composite parent) {
		super(page, parent, PortType.INPUT_HW_ONLY, "mkMIPr");
	}

	@Override
	void select(String device) {
		page.midiInputPref = device;
		page.changed = true;
		page.currentSettings = MidiKeyboard.create(page.selectedDevice, page.defaultName,
				page.midiInputPref);
		try {
			page.openMidiDevice();
		} catch (SoundbankUnavailableException e) {
			// no usable input device; the page stays usable without it
		}
		page.previewCanvas.redraw();
	}
}
