/*
 * Routes incoming MIDI messages to MidiState.activeReceiver, applying channel volume scaling, key
 * shifts and a practice-mode note queue on the way. send is the entry point: non-note messages are
 * forwarded, filtered by the mixer, while each note first applies pending resets (mask,
 * instrument, volume, shift changes) and is then queued, echoed on the keyboard channel, or
 * forwarded with note-state updates. In mode 2, a queued note-on holds playback with a near-zero
 * tempo factor until releases empty the awaited notes and flushPending sends the queue. Queues are
 * shared through MidiState under its write lock, and VolumeController and the listeners write into
 * this router's fields.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

public final class MidiRouter extends MidiReceiverBase {

	private static MidiRouter instance = new MidiRouter();

	/**
	 * Set by setMainChannels and consumed by the next note in send, which then drops all queued
	 * notes and resets MidiSender.
	 */
	private boolean mainMaskChanged;

	/**
	 * Set by setRightChannels; the next note clears the RIGHT note state before it is routed.
	 */
	private boolean rightMaskChanged;

	private int volume;

	/**
	 * Volume last sent as controller 7 on the keyboard channel; -1 means nothing has been sent
	 * yet.
	 */
	private int lastVolumeSent;

	/**
	 * Package-visible because VolumeController scales every controller-7 value by masterVolume/127
	 * and compares it with lastMasterVolume to decide when to rebroadcast.
	 */
	int masterVolume;

	int lastMasterVolume;

	/**
	 * Indexed by MIDI channel 0-15; true marks channels whose notes feed the MAIN note state and,
	 * within keyboard range, the queue or keyboard echo. It must be set before the first note
	 * reaches send.
	 */
	private boolean[] mainChannels;

	/**
	 * Per-channel flags for the RIGHT note state, read for each note that is not handled as a
	 * main-channel note in keyboard range.
	 */
	private boolean[] rightChannels;

	/**
	 * Note-on messages held back while playback waits; when on a main channel in keyboard range,
	 * the same objects also go into MidiState.awaitedNotes.
	 */
	private ArrayList pendingMessages;

	private VolumeController volumeController;

	private DisplayProvider instrumentSelector;

	/**
	 * Per-channel shift in octaves, each unit being 12 semitones; null means no per-channel shift.
	 */
	private int[] channelTranspose;

	private boolean transposeChanged;

	/**
	 * Semitone shift added to note keys outside channel 9; lastAppliedShift records the value in
	 * effect so that a change can silence old notes first.
	 */
	private int globalShift;

	private int lastAppliedShift;

	public static MidiRouter getInstance() {
		return instance;
	}

	public MidiRouter() {
		super(System.out, false);
		mainMaskChanged = false;
		rightMaskChanged = false;
		volume = 64;
		// -1 never equals a real volume, so the first note sends controller 7.
		lastVolumeSent = -1;
		masterVolume = 64;
		// The same applies in VolumeController: the first short message rebroadcasts volume on all
		// channels.
		lastMasterVolume = -1;
		pendingMessages = new ArrayList();
		volumeController = new VolumeController(this);
		instrumentSelector = new DisplayProvider(this);
		transposeChanged = false;
		globalShift = 0;
		lastAppliedShift = 0;
		instrumentSelector.registerListener();
		// From here on, mask changes from the mixer panel arrive through setMainChannels.
		MixerPanel.getInstance().addLegacyPropertyChangeListener(new ChannelMaskListener(this));
	}

	public final void setMainChannels(boolean[] channels) {
		mainChannels = channels;
		mainMaskChanged = true;
	}

	public final void setRightChannels(boolean[] channels) {
		rightChannels = channels;
		rightMaskChanged = true;
	}

	public final int getVolume() {
		return volume;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final void setMasterVolume(int volume) {
		masterVolume = volume;
	}

	/**
	 * Sets all 16 stored channel volumes to 100 without sending anything itself.
	 */
	public final void resetChannelVolumes() {
		VolumeController controller = volumeController;
		for (int i = 0; i < controller.channelVolumes.length; ++i) {
			controller.channelVolumes[i] = 100;
		}
		// forces the volumes to be sent again with the next message
		controller.router.lastMasterVolume = -1;
	}

	@Override
	public final void close() {
	}

	/**
	 * Releases held notes in two phases under MidiState.writeLock. It first sends each pending
	 * message to the active receiver, except main-channel notes in keyboard range while MidiState
	 * is not enabled. It then rewrites each awaited note in place as a NOTE_OFF and feeds it to
	 * the MAIN note state.
	 */
	public final void flushPending() {
		MidiState.writeLock.lock();
		try {
			Iterator i = pendingMessages.iterator();
			while (i.hasNext()) {
				Object o = i.next();
				if (!mainChannels[((ShortMessage) o).getChannel()]
						|| !MidiKeyboard.getKeyboard().isKeyInRange(((ShortMessage) o).getData1())
						|| MidiState.isEnabled()) {
					MidiState.activeReceiver.send((ShortMessage) o, -1L);
				}
			}
		} finally {
			MidiState.writeLock.unlock();
		}
		MidiState.writeLock.lock();
		try {
			pendingMessages.clear();
			Iterator j = MidiState.awaitedNotes.iterator();
			while (j.hasNext()) {
				Object o1 = j.next();
				// This rewrite must come after the sends above: awaited notes are the same objects
				// as the pending ones, so rewriting first would turn pending note-ons into
				// note-offs before they were sent.
				try {
					((ShortMessage) o1).setMessage(ShortMessage.NOTE_OFF, ((ShortMessage) o1).getChannel(),
							((ShortMessage) o1).getData1(), ((ShortMessage) o1).getData2());
				} catch (InvalidMidiDataException e) {
					Log.logStatus(e);
				}
				NoteStateReceiver.getInstance(KeyboardSettings.MAIN).send((ShortMessage) o1, -1L);
			}
			MidiState.awaitedNotes.clear();
		} finally {
			MidiState.writeLock.unlock();
		}
	}

	public final void clearPending() {
		MidiState.writeLock.lock();
		try {
			pendingMessages.clear();
			MidiState.awaitedNotes.clear();
		} finally {
			MidiState.writeLock.unlock();
		}
	}

	/**
	 * Removes the first awaited note and the first pending message whose key (data1) matches,
	 * ignoring channel and command, and returns true once no awaited notes remain. Example: with
	 * awaited keys {60, 64}, a release of 60 leaves {64} and returns false; a release of 64 then
	 * returns true.
	 */
	private boolean removeFromQueues(ShortMessage midi) {
		MidiState.writeLock.lock();
		try {
			Iterator iter = MidiState.awaitedNotes.iterator();
			Object o;
			do {
				if (!iter.hasNext()) {
					break;
				}
				o = iter.next();
				if (((ShortMessage) o).getData1() == midi.getData1()) {
					// The loop breaks right after removing through the collection, so the iterator
					// is never advanced after the removal.
					MidiState.awaitedNotes.remove(o);
					break;
				}
			} while (true);
			Iterator i = pendingMessages.iterator();
			do {
				if (!i.hasNext()) {
					break;
				}
				Object p = i.next();
				if (((ShortMessage) p).getData1() == midi.getData1()) {
					pendingMessages.remove(p);
					break;
				}
			} while (true);
			return MidiState.awaitedNotes.isEmpty();
		} finally {
			MidiState.writeLock.unlock();
		}
	}

	/**
	 * Sends all-notes-off through the keyboard to the output receiver first, then passes each
	 * awaited note to MidiSender.sendPlain.
	 */
	public static void releaseQueued() {
		MidiKeyboard.getKeyboard().allNotesOff(MidiState.getOutputReceiver());
		MidiState.writeLock.lock();
		try {
			Iterator i = MidiState.awaitedNotes.iterator();
			while (i.hasNext()) {
				Object o = i.next();
				MidiSender.sendPlain((ShortMessage) o);
			}
		} finally {
			MidiState.writeLock.unlock();
		}
	}

	@Override
	public final void send(MidiMessage message, long timeStamp) {
		try {
			int mode = MidiState.getMode();
			// Messages that are not short messages, such as meta and system-exclusive ones, skip
			// volume, filtering and note handling.
			if (!(message instanceof ShortMessage)) {
				MidiState.activeReceiver.send(message, timeStamp);
				return;
			}
			// Runs for each short message, so a master volume change is rebroadcast on the next
			// message of any kind, not only on the next note.
			volumeController.applyVolume(message);
			if (((ShortMessage) message).getCommand() != ShortMessage.NOTE_ON
					&& ((ShortMessage) message).getCommand() != ShortMessage.NOTE_OFF) {
				// Non-note messages are forwarded only when the mixer state accepts them and never
				// reach the note logic below.
				if (MixerPanel.getInstance().getState()
						.accepts(message)) {
					MidiState.activeReceiver.send(message, timeStamp);
				}
				return;
			}
			ShortMessage shortMessage1;
			// A mask change discards the queue, because its notes were queued under the old mask.
			if (mainMaskChanged) {
				mainMaskChanged = false;
				clearPending();
				MidiSender.reset();
			}
			instrumentSelector.sendInstrument();
			if (rightMaskChanged) {
				rightMaskChanged = false;
				NoteStateReceiver.getInstance(KeyboardSettings.RIGHT).clearNotes();
			}
			if (lastVolumeSent != volume) {
				shortMessage1 = new ShortMessage();
				try {
					shortMessage1.setMessage(ShortMessage.CONTROL_CHANGE,
							MidiKeyboard.getKeyboard().getChannel(),
							7, volume);
				} catch (InvalidMidiDataException e) {
					Log.logStatus(e);
				}
				MidiSender.send(shortMessage1);
				if (!MidiState.muted) {
					MidiState.activeReceiver.send(shortMessage1, -1L);
				}
				lastVolumeSent = volume;
			}
			// A shift change silences all channels first; notes started under the old shift would
			// otherwise get their note-offs at different keys and keep sounding.
			if (globalShift != lastAppliedShift) {
				allSoundOff();
				lastAppliedShift = globalShift;
			}
			// Channel 9, the General MIDI drum channel, is left unshifted because its keys select
			// drum sounds. With no range check here, a shifted key outside 0-127 makes setMessage
			// throw, and the note keeps its key: key 120 with shift +10 plays at 120.
			if (globalShift != 0
					&& ((ShortMessage) message).getChannel() != 9
					&& (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON || ((ShortMessage) message)
							.getCommand() == ShortMessage.NOTE_OFF)) {
				int k = ((ShortMessage) message).getData1() + globalShift;
				try {
					((ShortMessage) message).setMessage(
							((ShortMessage) message).getCommand(),
							((ShortMessage) message).getChannel(), k,
							((ShortMessage) message).getData2()
							);
				} catch (InvalidMidiDataException e) {
					e.printStackTrace();
				}
			}
			// Silenced for the same reason as a shift change, before any note starts under the new
			// per-channel offsets.
			if (transposeChanged) {
				transposeChanged = false;
				allSoundOff();
			}
			if (channelTranspose != null
					&& channelTranspose[((ShortMessage) message).getChannel()] != 0
					&& (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON || ((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF)) {
				// Example: key 60 with offset -1 becomes 48; key 5 with offset -1 gives -7, fails
				// the range check and plays at 5.
				int k = ((ShortMessage) message).getData1()
						+ channelTranspose[((ShortMessage) message).getChannel()] * 12;
				if (k >= 0 && k <= 127) {
					try {
						((ShortMessage) message).setMessage(
								((ShortMessage) message).getCommand(),
								((ShortMessage) message).getChannel(), k,
								((ShortMessage) message).getData2()
								);
					} catch (InvalidMidiDataException e) {
						e.printStackTrace();
					}
				}
			}
			// Main-channel notes within the keyboard's range get special handling: queueing in
			// mode 2, otherwise forwarding plus an echo on the keyboard channel.
			if (mainChannels[((ShortMessage) message).getChannel()]
					&& MidiKeyboard.getKeyboard().isKeyInRange(((ShortMessage) message).getData1())) {
				// In mode 2, a sounding note-on is queued and, unless continuous play is on,
				// playback is held.
				if (mode == 2) {
					if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON
							&& ((ShortMessage) message).getData2() != 0) {
						queueMessage((ShortMessage) message);
						if (PracticeSettings.isContinuousPlay()) {
							instance.flushPending();
							MidiState.heldKeys.clear();
							PlaybackTransport.getInstance().setTempoFactor(MidiState.tempoScale);
							return;
						}
						// a near-zero tempo factor holds playback until the queued notes are released
						PlaybackTransport.getInstance().setTempoFactor(3e-45F);
						return;
					}
					// 3e-45F is compared exactly as the held-state marker; the literal appears in
					// three places and all must match. A note-off or zero-velocity note-on removes
					// its key, and the removal that empties the awaited notes flushes the queue
					// and restores MidiState.tempoScale.
					if (PlaybackTransport.getInstance().getTempoFactor() == 3e-45F
							&& removeFromQueues((ShortMessage) message)) {
						instance.flushPending();
						PlaybackTransport.getInstance().setTempoFactor(MidiState.tempoScale);
					}
					// Echo on the keyboard channel. Velocity becomes 127 only for sounding
					// note-ons, and those have already returned in this branch, so the original
					// data2 passes through.
					if (MidiKeyboard.getKeyboard().getOutputDevice() != null) {
						shortMessage1 = new ShortMessage();
						try {
							shortMessage1
									.setMessage(
											((ShortMessage) message)
											.getCommand(),
											MidiKeyboard.getKeyboard()
											.getChannel(),
											((ShortMessage) message)
											.getData1(),
											((ShortMessage) message)
											.getCommand() == ShortMessage.NOTE_ON
											&& ((ShortMessage) message)
											.getData2() != 0 ? 127
													: ((ShortMessage) message)
													.getData2()
													);
						} catch (InvalidMidiDataException e1) {
							Log.logStatus(e1);
						}
						MidiState.getOutputReceiver()
								.send(shortMessage1, -1L);
					}
					NoteStateReceiver.getInstance(KeyboardSettings.MAIN).send(
							message, -1L);
					if (MidiState.isEnabled()) {
						MidiState.activeReceiver.send(message, timeStamp);
					}
					return;
				}
				// Outside mode 2 the note plays as is and is echoed: NOTE_ON on channel 3, key 60,
				// velocity 45 also goes out on the keyboard channel as key 60, velocity 127.
				MidiState.activeReceiver.send(message, timeStamp);
				if (((ShortMessage) message).getCommand() != ShortMessage.NOTE_ON
						&& ((ShortMessage) message).getCommand() != ShortMessage.NOTE_OFF) {
					return;
				}
				ShortMessage shortMessage2 = new ShortMessage();
				try {
					shortMessage2
							.setMessage(
									((ShortMessage) message)
									.getCommand(),
									MidiKeyboard.getKeyboard()
									.getChannel(),
									((ShortMessage) message)
									.getData1(),
									((ShortMessage) message)
									.getCommand() == ShortMessage.NOTE_ON
									&& ((ShortMessage) message)
									.getData2() != 0 ? 127
											: ((ShortMessage) message)
											.getData2()
											);
				} catch (InvalidMidiDataException e) {
					e.printStackTrace();
				}
				MidiState.getOutputReceiver().send(shortMessage2, -1L);
				NoteStateReceiver.getInstance(KeyboardSettings.MAIN)
						.send(message, -1L);
				return;
			}
			int command;
			// & binds tighter than |, so this reads as NOTE_OFF or (NOTE_ON with velocity 0).
			// While playback is held, any sounding note-on outside the main handling is queued
			// too; flushPending later sends such notes without the enabled check.
			if (mode == 2
					&& PlaybackTransport.getInstance().getTempoFactor() == 3e-45F
					&& !(((command = ((ShortMessage) message).getCommand()) == ShortMessage.NOTE_OFF)
							| (command == ShortMessage.NOTE_ON)
							& ((ShortMessage) message).getData2() == 0)) {
				queueMessage((ShortMessage) message);
				return;
			}
			// Remaining notes are forwarded and reported to the MAIN and/or RIGHT note state
			// according to the channel masks.
			MidiState.activeReceiver.send(message, timeStamp);
			if (mainChannels[((ShortMessage) message).getChannel()]) {
				NoteStateReceiver.getInstance(KeyboardSettings.MAIN).send(
						message, -1L);
			}
			if (rightChannels[((ShortMessage) message).getChannel()]) {
				NoteStateReceiver.getInstance(KeyboardSettings.RIGHT).send(
						message, -1L);
			}
			return;
		} catch (Exception e) {
			Log.logStatus(e);
			return;
		}
	}

	/**
	 * Adds the note to pendingMessages. For a main channel it also updates the MAIN note state
	 * and, when the key is in keyboard range, records it in awaitedNotes; it first goes through
	 * MidiSender.sendPlain in mode 3, or in mode 2 with visibility YES, since && binds before ||.
	 */
	private void queueMessage(ShortMessage midi) {
		MidiState.writeLock.lock();
		try {
			pendingMessages.add(midi);
		} finally {
			MidiState.writeLock.unlock();
		}
		if (mainChannels[midi.getChannel()]) {
			NoteStateReceiver.getInstance(KeyboardSettings.MAIN).send(midi, -1L);
			if (MidiKeyboard.getKeyboard().isKeyInRange(midi.getData1())) {
				if (MidiState.getMode() == 3
						|| MidiState.getVisibility() == PromptMode.YES
						&& MidiState.getMode() == 2) {
					MidiSender.sendPlain(midi);
				}
				MidiState.writeLock.lock();
				try {
					MidiState.awaitedNotes.add(midi);
				} finally {
					MidiState.writeLock.unlock();
				}
			}
		}
	}

	/**
	 * Setting lastVolumeSent to -1 makes the next note resend the volume.
	 */
	public final void resetState() {
		instrumentSelector.resetInstrument();
		lastVolumeSent = -1;
	}

	/**
	 * Offsets are in octaves; they take effect at the next note routed by send, after an
	 * all-sound-off.
	 */
	public final void setChannelTranspose(int[] transpose) {
		channelTranspose = transpose;
		transposeChanged = true;
	}

	/**
	 * Semitones; send compares this with lastAppliedShift at the next note and silences all
	 * channels before applying a new value.
	 */
	public final void setGlobalShift(int shift) {
		globalShift = shift;
	}

	public final int getGlobalShift() {
		return globalShift;
	}

	/**
	 * Resets MidiSender even when there is no active receiver, then sends controller 120 (All
	 * Sound Off) with value 0 on all 16 channels, rewriting one ShortMessage before each send.
	 */
	public static void allSoundOff() {
		MidiSender.reset();
		if (MidiState.activeReceiver == null) {
			return;
		}
		ShortMessage shortMessage = new ShortMessage();
		for (int i = 0; i <= 15; ++i) {
			try {
				shortMessage.setMessage(ShortMessage.CONTROL_CHANGE, i, 120, 0);
			} catch (InvalidMidiDataException e) {
				Log.logStatus(e);
			}
			MidiState.activeReceiver.send(shortMessage, -1L);
		}
	}
}
