/*
 * Open starts one daemon reader thread, and only the thread stored in reader keeps playing, so
 * close stops it by clearing that field as well as by interrupting it. Each line the thread plays
 * goes, timestamped -1 to match getMicrosecondPosition, to the receiver of each transmitter handed
 * out. A later open starts a new thread.
 */
package midikeyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

/**
 * Part of the MIDI keyboard stand-in (not part of the product).
 * The keys: while open, lines of the file (only those written after it opened) or of the named
 * pipe in midi.keyboard.input become note messages on channel 1 for every transmitter.
 */
final class KeyboardInput implements MidiDevice {

    private final MidiDevice.Info info = new KeyboardDeviceProvider.Info("keys played through a file");

    private final List<Transmitter> transmitters = new CopyOnWriteArrayList<Transmitter>();

    private volatile Thread reader;

    public MidiDevice.Info getDeviceInfo() {
        return info;
    }

    public synchronized void open() {
        if (reader != null)
            return;
        reader = new Thread(this::read, "virtual keyboard");
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void close() {
        if (reader != null)
            reader.interrupt();
        reader = null;
        for (Transmitter transmitter : transmitters)
            transmitter.close();
    }

    public boolean isOpen() {
        return reader != null;
    }

    /** A file is followed from its end like "tail -f"; a pipe is opened again after each writer. */
    private void read() {
        Thread self = Thread.currentThread();
        String name = System.getProperty("midi.keyboard.input");
        if (name == null)
            return;
        Path path = Paths.get(name);
        long skip = Files.isRegularFile(path) ? path.toFile().length() : 0;
        try {
            while (reader == self) {
                try (BufferedReader in = Files.newBufferedReader(path)) {
                    in.skip(skip);
                    skip = 0;
                    while (reader == self) {
                        String line = in.readLine();
                        if (line == null) {
                            if (!Files.isRegularFile(path))
                                break;
                            Thread.sleep(20);
                        } else if (reader == self)
                            play(line.trim());
                    }
                } catch (IOException e) {
                    Thread.sleep(200); // not there yet
                }
            }
        } catch (InterruptedException e) {
            // closed
        }
    }

    private void play(String line) {
        String[] words = line.split("\\s+");
        try {
            ShortMessage message;
            if (words[0].equals("on"))
                message = new ShortMessage(ShortMessage.NOTE_ON, 0, Integer.parseInt(words[1]),
                        words.length > 2 ? Integer.parseInt(words[2]) : 100);
            else if (words[0].equals("off"))
                message = new ShortMessage(ShortMessage.NOTE_OFF, 0, Integer.parseInt(words[1]), 0);
            else
                return;
            for (Transmitter transmitter : transmitters)
                if (transmitter.getReceiver() != null)
                    transmitter.getReceiver().send(message, -1L);
        } catch (InvalidMidiDataException | RuntimeException e) {
            System.err.println("Virtual MIDI Keyboard: cannot play \"" + line + "\": " + e);
        }
    }

    public long getMicrosecondPosition() {
        return -1;
    }

    public int getMaxReceivers() {
        return 0;
    }

    public int getMaxTransmitters() {
        return -1;
    }

    public Receiver getReceiver() throws javax.sound.midi.MidiUnavailableException {
        throw new javax.sound.midi.MidiUnavailableException("an input device has no receivers");
    }

    public List<Receiver> getReceivers() {
        return List.of();
    }

    public Transmitter getTransmitter() {
        Transmitter transmitter = new Transmitter() {
            private Receiver receiver;

            public void setReceiver(Receiver r) {
                receiver = r;
            }

            public Receiver getReceiver() {
                return receiver;
            }

            public void close() {
                transmitters.remove(this);
            }
        };
        transmitters.add(transmitter);
        return transmitter;
    }

    public List<Transmitter> getTransmitters() {
        return List.copyOf(transmitters);
    }
}
