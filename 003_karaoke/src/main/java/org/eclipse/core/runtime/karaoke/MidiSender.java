package org.eclipse.core.runtime.karaoke;

import java.util.HashSet;
import java.util.Set;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * Echoes messages to the MIDI keyboard's output receiver (MidiState.getOutputReceiver), if any.
 */
public final class MidiSender {

    /** Notes sendPlain switched on at the keyboard, as channel * 128 + key. */
    private static Set<Integer> sounding = new HashSet<Integer>();

    /** Sends a message made for the keyboard, e.g. on its channel. */
    public static void send(ShortMessage message) {
        Receiver out = MidiState.getOutputReceiver();
        if (out != null)
            out.send(message, -1L);
    }

    /** Sends a song's note as it is; the notes it switches on are kept until switched off or reset. */
    public static synchronized void sendPlain(MidiMessage midi) {
        ShortMessage message = (ShortMessage) midi;
        int key = message.getChannel() * 128 + message.getData1();
        if (message.getCommand() == ShortMessage.NOTE_ON && message.getData2() != 0)
            sounding.add(key);
        else if (message.getCommand() == ShortMessage.NOTE_OFF || message.getCommand() == ShortMessage.NOTE_ON)
            sounding.remove(key);
        send(message);
    }

    /** Switches off every note that sendPlain left on. */
    public static synchronized void reset() {
        for (int key : sounding) {
            try {
                send(new ShortMessage(ShortMessage.NOTE_OFF, key / 128, key % 128, 0));
            } catch (InvalidMidiDataException e) {
                Log.logStatus(e);
            }
        }
        sounding.clear();
    }
}
