/*
 * When a channel's chooser reports a value, sends it as a program for the channel index mapped
 * through MidiState.untransposeNote.
 */
package org.eclipse.core.runtime.karaoke;

final class ChannelValueListener implements ValueCallback {
	private MixerChannel channel;

	ChannelValueListener(MixerChannel channel) {
		this.channel = channel;
	}

	@Override
	public final void onChange(int value) {
		channel.owner.state.sendProgram(MidiState.untransposeNote(channel.index), value);
	}

}
