package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.Instrument;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * An instrument chooser put into the parent's grid: in the mixer a check box with the channel
 * name comes first. The chosen program (0-127) goes to the callback.
 */
final class ChannelRow implements SelectionListener {

	private static String[] programNames;

	/** The mixer's main-channel check box; null in the instrument panel. */
	Button checkbox;

	final Combo combo;

	private final ValueCallback callback;

	/**
	 * program is selected at first when it lies within 0 to 127.
	 */
	ChannelRow(Composite parent, PanelType type, int program, String name,
			final ValueCallback callback) {
		this.callback = callback;
		if (type == PanelType.MIXER) {
			checkbox = new Button(parent, SWT.CHECK);
			checkbox.setText(name);
			checkbox.setToolTipText(Messages.MixCh_1);
		}
		combo = new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo.setItems(getProgramNames());
		combo.setVisibleItemCount(20);
		combo.setToolTipText(Messages.InsCon_3);
		if (program >= 0 && program < 128)
			combo.select(program);
		combo.addSelectionListener(this);
	}

	public void widgetSelected(SelectionEvent e) {
		callback.onChange(combo.getSelectionIndex());
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * "n name" for the 128 General MIDI programs, named from the default sound bank's bank 0
	 * where it can be loaded.
	 */
	private static String[] getProgramNames() {
		if (programNames == null) {
			String[] names = new String[128];
			try {
				for (Instrument instrument : MidiDevices.loadDefaultInstruments()) {
					int p = instrument.getPatch().getProgram();
					if (instrument.getPatch().getBank() == 0 && p < 128 && names[p] == null)
						names[p] = (p + 1) + " " + instrument.getName().trim();
				}
			} catch (SoundbankUnavailableException e) {
				// numbers only
			}
			for (int p = 0; p < 128; p++)
				if (names[p] == null)
					names[p] = String.valueOf(p + 1);
			programNames = names;
		}
		return programNames;
	}
}
