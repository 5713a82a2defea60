package org.eclipse.core.runtime.karaoke;

import java.io.PrintStream;

import javax.sound.midi.Receiver;

/**
 * Base of the player's own receivers.
 */
public abstract class MidiReceiverBase implements Receiver {

    /**
     * out and verbose are unused; nothing is reported.
     */
    protected MidiReceiverBase(PrintStream out, boolean verbose) {
    }
}
