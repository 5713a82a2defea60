/*
 * Reacts to a click on any channel checkbox of a MixerPanel by copying every checkbox's checked
 * state into the current song's mutedChannels array, position for position, and then asking the
 * panel to apply the resulting mute state.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the channel checkboxes of the mixer panel.
 */
final class ChannelSelectionAdapter extends SelectionAdapter {
	private MixerPanel owner;

	ChannelSelectionAdapter(MixerPanel owner) {
		super();
		this.owner = owner;
	}

	public final void widgetSelected(SelectionEvent e) {
		for (int i = 0; i < owner.channels.length; i++) {
			if (e.widget == owner.channels[i].row.checkbox
					&& owner.channels[i].row.checkbox.getSelection()) {
				break;
			}

			if (e.widget == owner.channels[i].row.checkbox
					&& owner.channels[i].row.checkbox.getSelection()) {
				owner.channels[i].row.checkbox.setSelection(false);
				break;
			}
		}

		// Copy the checkbox states into the current song.
		for (int i = 0; i < owner.channels.length; i++) {
			// Checked means muted; mutedChannels must be at least as long as owner.channels or
			// this loop throws ArrayIndexOutOfBoundsException.
			if (owner.channels[i].row.checkbox.getSelection()) {
				PlaybackTransport.getCurrentSong().mutedChannels[i] = true;
			} else {
				PlaybackTransport.getCurrentSong().mutedChannels[i] = false;
			}
		}
		
		// Called only after the whole array is written, so the panel applies every channel's new
		// state at once.
		owner.applyMuteState();
	}

}
