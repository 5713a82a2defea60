package org.eclipse.core.runtime.karaoke;

import java.io.PrintStream;

import javax.sound.midi.Receiver;

/**
 * Base of the player's own receivers: the stream they may report to and whether they report at
 * all.
 */
public abstract class MidiReceiverBase implements Receiver {

    protected final PrintStream out;

    protected final boolean verbose;

    protected MidiReceiverBase(PrintStream out, boolean verbose) {
        this.out = out;
        this.verbose = verbose;
    }
}
