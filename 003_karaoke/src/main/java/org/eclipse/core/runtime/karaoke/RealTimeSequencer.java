package org.eclipse.core.runtime.karaoke;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

/**
 * The player's sequencer: Java Sound's sequencer, whose messages reach the given receiver through
 * the {@link DataPump}.
 */
public class RealTimeSequencer {

    private final Sequencer sequencer;

    private final DataPump dataPump;

    public RealTimeSequencer(Receiver receiver) throws MidiUnavailableException {
        sequencer = MidiSystem.getSequencer(false);
        dataPump = new DataPump(receiver);
        sequencer.getTransmitter().setReceiver(dataPump);
        sequencer.open();
    }

    public DataPump getDataPump() {
        return dataPump;
    }

    public Sequence getSequence() {
        return sequencer.getSequence();
    }

    public void setSequence(Sequence sequence) throws InvalidMidiDataException {
        sequencer.setSequence(sequence);
    }

    public void start() {
        sequencer.start();
    }

    /** Stops where it is; start goes on from there. */
    public void stop() {
        sequencer.stop();
    }

    public long getTickPosition() {
        return sequencer.getTickPosition();
    }

    public void setTickPosition(long tick) {
        sequencer.setTickPosition(tick);
    }

    public long getMicrosecondPosition() {
        return sequencer.getMicrosecondPosition();
    }

    /** A negative position is ignored. */
    public void setMicrosecondPosition(long position) {
        sequencer.setMicrosecondPosition(position);
    }

    public long getTickLength() {
        return sequencer.getTickLength();
    }

    public long getMicrosecondLength() {
        return sequencer.getMicrosecondLength();
    }

    public float getTempoFactor() {
        return sequencer.getTempoFactor();
    }

    public void setTempoFactor(float factor) {
        sequencer.setTempoFactor(factor);
    }

    /**
     * Loops from start to end (-1: the end of the sequence) count times, or for ever with
     * Sequencer.LOOP_CONTINUOUSLY; a count of 0 plays on to the end.
     */
    public void setLoop(long start, long end, int count) {
        sequencer.setLoopEndPoint(-1);
        sequencer.setLoopStartPoint(start);
        sequencer.setLoopEndPoint(end);
        sequencer.setLoopCount(count);
    }

    public void setLoopCount(int count) {
        sequencer.setLoopCount(count);
    }

    public void addMetaEventListener(MetaEventListener listener) {
        sequencer.removeMetaEventListener(listener);
        sequencer.addMetaEventListener(listener);
    }

    public void close() {
        sequencer.close();
        dataPump.close();
    }

    /**
     * Hands copies of the sequencer's messages to the receiver, one at a time on its own thread,
     * while holding its own monitor: whoever holds that monitor holds the song's messages back.
     * The sequencer itself never waits for it, so a holder may change the sequencer's tempo.
     */
    public static final class DataPump implements Receiver, Runnable {

        private final BlockingQueue<MidiMessage> queue = new LinkedBlockingQueue<MidiMessage>();

        private final Receiver receiver;

        private final Thread thread;

        DataPump(Receiver receiver) {
            this.receiver = receiver;
            thread = new Thread(this, "data pump");
            thread.setDaemon(true);
            thread.start();
        }

        /**
         * The sequencer sends the messages of the sequence itself; the receivers downstream change
         * theirs (transposition, held notes), so each gets a copy.
         */
        public void send(MidiMessage message, long timeStamp) {
            queue.add((MidiMessage) message.clone());
        }

        public void run() {
            try {
                while (true) {
                    MidiMessage message = queue.take();
                    synchronized (this) {
                        receiver.send(message, -1L);
                    }
                }
            } catch (InterruptedException e) {
                // closed
            }
        }

        public void close() {
            thread.interrupt();
        }
    }
}
