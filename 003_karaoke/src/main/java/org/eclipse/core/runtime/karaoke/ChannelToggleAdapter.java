/*
 * Handles a click on one channel's toggle button: the button's checked state becomes that
 * channel's muted flag in the current song, then the button colour and the shared MixerPanel's
 * mute state are refreshed.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class ChannelToggleAdapter extends SelectionAdapter {
	private MixerChannel channel;

	ChannelToggleAdapter(MixerChannel channel) {
		super();
		this.channel = channel;
	}

	public final void widgetSelected(SelectionEvent e) {

		if (((Button) e.widget).getSelection()) {
			PlaybackTransport.getCurrentSong().mutedChannels[channel.index] = true;
		} else {
			PlaybackTransport.getCurrentSong().mutedChannels[channel.index] = false;
		}
		
		channel.updateColor();
		
		MixerPanel.getInstance().applyMuteState();
	}

}
