/*
 * Scales channel volume (controller 7) by the router's master volume. MidiRouter.send calls
 * applyVolume for each short message: a controller-7 message has its raw value stored for its
 * channel and is rewritten scaled. Whenever masterVolume differs from lastMasterVolume, scaled
 * volumes go out on all 16 channels, skipping the keyboard channel while transposing.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

final class VolumeController {

	int[] channelVolumes;

	final MidiRouter router;

	VolumeController(MidiRouter router) {
		this.router = router;
		channelVolumes = new int[16];
	}

	void applyVolume(MidiMessage message) {
		if (message instanceof ShortMessage
				&& ((ShortMessage) message).getCommand() == ShortMessage.CONTROL_CHANGE
				&& ((ShortMessage) message).getData1() == 7) {
			// Example: raw 100 with masterVolume 64 sends (int)(100 × 64/127) = 50, while 100
			// stays stored so that later master changes rescale from it.
			channelVolumes[((ShortMessage) message).getChannel()] = ((ShortMessage) message)
					.getData2();
			try {
				((ShortMessage) message).setMessage(
						((ShortMessage) message).getCommand(),
						((ShortMessage) message).getChannel(),
						((ShortMessage) message).getData1(),
						(int) (channelVolumes[((ShortMessage) message)
								.getChannel()] * (router.masterVolume / 127.0))
						);
			} catch (InvalidMidiDataException e) {
				e.printStackTrace();
			}
		}
		if (router.lastMasterVolume != router.masterVolume) {
			router.lastMasterVolume = router.masterVolume;
			for (int i = 0; i < 16; ++i) {
				if (MidiState.isTransposing()
						&& i == MidiKeyboard.getKeyboard().getChannel()) {
					continue;
				}
				ShortMessage volMsg = new ShortMessage();
				try {
					volMsg.setMessage(ShortMessage.CONTROL_CHANGE, i, 7,
							(int) (channelVolumes[i] * (router.masterVolume / 127.0)));
				} catch (InvalidMidiDataException e) {
					Log.logStatus(e);
				}
				MidiState.activeReceiver.send(volMsg, -1L);
			}
		}
	}
}
