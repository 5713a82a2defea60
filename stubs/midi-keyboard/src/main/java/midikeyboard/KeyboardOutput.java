/*
 * Messages from every receiver handed out go to one writer that open sets and close clears.
 */
package midikeyboard;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * Part of the MIDI keyboard stand-in (not part of the product).
 * The keyboard's MIDI in (its sound and key lights): while open, each message received is
 * appended to the file in midi.keyboard.output as "on KEY VELOCITY CHANNEL", "off KEY CHANNEL"
 * or the message's bytes in hex; without the property it is dropped.
 */
final class KeyboardOutput implements MidiDevice {

    private final MidiDevice.Info info =
            new KeyboardDeviceProvider.Info("the keyboard's sound and key lights, written to a file");

    private final List<Receiver> receivers = new CopyOnWriteArrayList<Receiver>();

    private PrintWriter out;

    private boolean open;

    public MidiDevice.Info getDeviceInfo() {
        return info;
    }

    public synchronized void open() {
        if (open)
            return;
        String name = System.getProperty("midi.keyboard.output");
        try {
            out = name == null ? null : new PrintWriter(new FileWriter(name, true), true);
        } catch (IOException e) {
            System.err.println("Virtual MIDI Keyboard: cannot write " + name + ": " + e);
        }
        // A file that cannot be opened is only reported: the device still counts as open and drops
        // every message, whereas MidiDevice.open may throw MidiUnavailableException.
        open = true;
    }

    public synchronized void close() {
        for (Receiver receiver : receivers)
            receiver.close();
        if (out != null)
            out.close();
        out = null;
        open = false;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    private synchronized void write(MidiMessage message) {
        if (out == null)
            return;
        if (message instanceof ShortMessage) {
            ShortMessage m = (ShortMessage) message;
            int channel = m.getChannel() + 1;
            if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() != 0) {
                out.println("on " + m.getData1() + " " + m.getData2() + " " + channel);
                return;
            }
            if (m.getCommand() == ShortMessage.NOTE_ON || m.getCommand() == ShortMessage.NOTE_OFF) {
                out.println("off " + m.getData1() + " " + channel);
                return;
            }
        }
        StringBuilder text = new StringBuilder();
        for (byte b : message.getMessage())
            text.append(String.format("%02x ", b & 0xff));
        out.println(text.toString().trim());
    }

    public long getMicrosecondPosition() {
        return -1;
    }

    public int getMaxReceivers() {
        return -1;
    }

    public int getMaxTransmitters() {
        return 0;
    }

    public Receiver getReceiver() {
        Receiver receiver = new Receiver() {
            public void send(MidiMessage message, long timeStamp) {
                // A closed receiver ignores messages, whereas Receiver.send throws
                // IllegalStateException on a closed receiver.
                if (receivers.contains(this))
                    write(message);
            }

            public void close() {
                receivers.remove(this);
            }
        };
        receivers.add(receiver);
        return receiver;
    }

    public List<Receiver> getReceivers() {
        return List.copyOf(receivers);
    }

    public Transmitter getTransmitter() throws javax.sound.midi.MidiUnavailableException {
        throw new javax.sound.midi.MidiUnavailableException("an output device has no transmitters");
    }

    public List<Transmitter> getTransmitters() {
        return List.of();
    }
}
