package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;

/**
 * All the controls for a single channel in the manual mixer panel.
 */
public final class MixerChannel {

	public int index;

	String name;

	MixerPanel owner;

	/**
	 * Must be assigned before updateColor is called.
	 */
	Button colorButton;

	/**
	 * Must be assigned before setChecked is called.
	 */
	Button muteButton;

	/** The channel's row: its main-channel check box and program chooser. */
	ChannelRow row;

	public MixerChannel(MixerPanel owner, int index, String name) {
		this.owner = owner;

		this.index = index;
		this.name = name;
	}

	/**
	 * Sets the background to the colour of the channel, or the widget
	 * background if not selected.
	 */
	void updateColor() {
		// index must lie within the channel colour array; an unselected button falls back to the
		// system widget background.
		if (colorButton.getSelection()) {
			colorButton.setBackground(KeyboardCanvas.getChannelColors()[index]);
		} else
			colorButton.setBackground(DisplayProvider.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
	}

	/**
	 * Sets the checked state of the mute button.
	 */
	public final void setChecked(boolean checked) {
		muteButton.setSelection(checked);
	}

}
