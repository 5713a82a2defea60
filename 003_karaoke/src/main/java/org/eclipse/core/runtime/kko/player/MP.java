package org.eclipse.core.runtime.kko.player;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;
import javax.sound.midi.Transmitter;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.karaoke.Log;
import org.eclipse.core.runtime.karaoke.MidiDevices;
import org.eclipse.core.runtime.karaoke.MidiKeyboard;
import org.eclipse.core.runtime.karaoke.MidiRouter;
import org.eclipse.core.runtime.karaoke.MidiSequencerBase;
import org.eclipse.core.runtime.karaoke.MidiState;
import org.eclipse.core.runtime.karaoke.PluginActivator;
import org.eclipse.core.runtime.karaoke.RealTimeSequencer;
import org.eclipse.core.runtime.karaoke.RecordingReceiver;
import org.eclipse.core.runtime.karaoke.RepeatController;

/**
 * The sequencer and the MIDI devices of the player: the song goes from the sequencer through
 * MidiRouter to the output chosen in "mainMidiDevice"; the keyboard's keys go to
 * RecordingReceiver and its output receives the echoes.
 */
public final class MP extends MidiSequencerBase {

    private static Logger log = Logger.getLogger(MP.class);

    private volatile RealTimeSequencer sequencer;

    /** The sequence last loaded, before trimming, and the tick it was trimmed at. */
    private Sequence source;

    private int trimBottom;

    private MidiDevice output;

    private String outputName;

    private MidiDevice keyboardInput, keyboardOutput;

    private Transmitter keyboardTransmitter;

    private boolean connected;

    public RealTimeSequencer getSequencer() {
        if (sequencer != null)
            return sequencer;
        lock.lock();
        try {
            if (sequencer == null) {
                RealTimeSequencer created = new RealTimeSequencer(MidiRouter.getInstance());
                created.addMetaEventListener(RepeatController.endListener);
                // no view shows a right-hand keyboard
                MidiRouter.getInstance().setRightChannels(new boolean[16]);
                sequencer = created;
            }
        } catch (MidiUnavailableException e) {
            Log.logError(e);
        } finally {
            lock.unlock();
        }
        return sequencer;
    }

    /**
     * "N-S-L" is no output: what is sent is dropped. Another name is an output device's label;
     * the synthesizer plays when no such device is found. Null if the device cannot be opened.
     */
    public Receiver createReceiver(String device) {
        if (device.equals("N-S-L"))
            return new NoOutput();
        try {
            MidiDevice.Info info = MidiDevices.findDevice(device, true);
            MidiDevice opened = info != null ? MidiSystem.getMidiDevice(info) : MidiSystem.getSynthesizer();
            opened.open();
            output = opened;
            return opened.getReceiver();
        } catch (MidiUnavailableException e) {
            Log.logError(e);
            return null;
        }
    }

    /**
     * Makes the sequence ready to play from trimTopTick: the output of "mainMidiDevice" and the
     * keyboard are opened when needed, and the sequence is cut at trimBottomTick (0: not cut).
     */
    public void loadSequence(Sequence sequence, boolean sequenceChanged, int trimTopTick, int trimBottomTick,
            String description) {
        lock.lock();
        try {
            RealTimeSequencer s = getSequencer();
            if (s == null)
                return;
            String device = PluginActivator.getPlugin().getPreferenceStore().getString("mainMidiDevice");
            if (MidiState.activeReceiver == null || !device.equals(outputName)) {
                closeOutput();
                outputName = device;
                MidiState.setActiveReceiver(createReceiver(device));
            }
            if (!connected) {
                MidiKeyboard.reset();
                connect(MidiKeyboard.getKeyboard(), true);
            }
            for (Object listener : listeners)
                s.addMetaEventListener((MetaEventListener) listener);
            if (sequenceChanged || sequence != source || trimBottomTick != trimBottom) {
                s.setSequence(trim(sequence, trimBottomTick));
                source = sequence;
                trimBottom = trimBottomTick;
                log.info("Loaded " + description);
            }
            s.setTickPosition(trimTopTick);
        } catch (InvalidMidiDataException e) {
            Log.logError(e);
        } finally {
            lock.unlock();
        }
    }

    /** A copy of the sequence that ends at the tick, or the sequence itself if it ends before. */
    private static Sequence trim(Sequence sequence, long bottom) throws InvalidMidiDataException {
        if (bottom <= 0 || bottom >= sequence.getTickLength())
            return sequence;
        Sequence trimmed = new Sequence(sequence.getDivisionType(), sequence.getResolution());
        for (Track track : sequence.getTracks()) {
            Track copy = trimmed.createTrack();
            for (int i = 0; i < track.size() && track.get(i).getTick() <= bottom; i++)
                copy.add(track.get(i));
            copy.add(new MidiEvent(new MetaMessage(47, new byte[0], 0), bottom));
        }
        return trimmed;
    }

    /**
     * Opens the keyboard's input, whose keys go to RecordingReceiver, and its output, which
     * becomes MidiState's output receiver (no output: what is sent is dropped); or closes both.
     */
    public void connect(MidiKeyboard keyboard, boolean connect) {
        lock.lock();
        try {
            if (keyboardTransmitter != null)
                keyboardTransmitter.close();
            if (keyboardInput != null)
                keyboardInput.close();
            if (keyboardOutput != null)
                keyboardOutput.close();
            keyboardTransmitter = null;
            keyboardInput = keyboardOutput = null;
            MidiState.setOutputReceiver(null);
            connected = connect;
            if (!connect)
                return;
            Receiver out = new NoOutput();
            try {
                MidiDevice.Info info;
                if (keyboard.isInputEnabled() && keyboard.getInputDevice() != null
                        && (info = MidiDevices.findDevice(keyboard.getInputDevice(), false)) != null) {
                    keyboardInput = MidiSystem.getMidiDevice(info);
                    keyboardInput.open();
                    keyboardTransmitter = keyboardInput.getTransmitter();
                    keyboardTransmitter.setReceiver(RecordingReceiver.getInstance());
                }
                if (keyboard.isOutputEnabled() && keyboard.getOutputDevice() != null
                        && (info = MidiDevices.findDevice(keyboard.getOutputDevice(), true)) != null) {
                    keyboardOutput = MidiSystem.getMidiDevice(info);
                    keyboardOutput.open();
                    out = keyboardOutput.getReceiver();
                }
            } catch (MidiUnavailableException e) {
                Log.logError(e);
            }
            MidiState.setOutputReceiver(out);
        } finally {
            lock.unlock();
        }
    }

    /** Closes the sequencer and every device; the next load opens them again. */
    public void close() {
        lock.lock();
        try {
            connect(null, false);
            closeOutput();
            MidiState.setActiveReceiver(null);
            if (sequencer != null)
                sequencer.close();
            sequencer = null;
            source = null;
        } finally {
            lock.unlock();
        }
    }

    /** The keyboard's output stays open when the song played on the same device. */
    private void closeOutput() {
        if (output != null && output != keyboardOutput)
            output.close();
        output = null;
        outputName = null;
    }

    /** The output "N-S-L": no device. */
    private static final class NoOutput implements Receiver {
        public void send(MidiMessage message, long timeStamp) {
            // dropped
        }

        public void close() {
            // nothing is open
        }
    }
}
