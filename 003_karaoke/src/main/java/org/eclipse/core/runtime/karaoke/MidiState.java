package org.eclipse.core.runtime.karaoke;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.sound.midi.Receiver;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Collection of static fields holding the current state of media player during the runtime
 */
public final class MidiState {

    /** Property change listeners */
    private static CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<Object>();

    /**
     * Passed to the transport as the tempo factor whenever the mode is set to 3.
     */
    public static float tempoScale = 1.0f;

    /**
     * When set, it takes precedence over the receiver passed to setActiveReceiver.
     */
    private static Receiver pendingReceiver = null;

    public static volatile Receiver activeReceiver;

    private static Receiver lastReceiver = null;

    private static volatile Receiver outputReceiver;

    /** Key silencer */
    public static boolean muted = false;

    private static ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();

    /**
     * Write lock for playback state
     */
    public static Lock writeLock = stateLock.writeLock();

    public static ArrayList<javax.sound.midi.MidiMessage> awaitedNotes = new ArrayList<>();

    public static ArrayList heldKeys = new ArrayList();

    /**
     * Key event counters
     */
    private static int[] counters = new int[16];

    /**
     * Per-channel playback states, created on first access
     */
    private static PlaybackState[] channelStates = null;

    /**
     * Whether note transposing is active
     */
    private static boolean transposing = false;

    /**
     * -1 is outside the MIDI note range 0–127, so no note matches until fromNote and toNote are
     * set.
     */
    public static int fromNote = -1;

    public static int toNote = -1;

    private static volatile int mode;

    private static volatile PromptMode visibility;

    private static volatile boolean enabled;

    private static boolean flagged;

    private static boolean defaultFlag;

    static {
        // Starts in mode 3, the mode for which setMode also reapplies the tempo factor.
        mode = 3;
        visibility = PromptMode.YES;
        enabled = true;
        flagged = false;
        defaultFlag = true;
    }

    /** @return MidiState options */
    public static int getMode() {
        return mode;
    }

    /** Sets the mode to the given new value */
    public static void setMode(final int mode) {
        MidiState.mode = mode;
        // Mode 3 reapplies tempoScale to the transport. Every mode change clears the router's
        // pending state.
        if (mode == 3)
            PlaybackTransport.getInstance().setTempoFactor(tempoScale);
        MidiRouter.getInstance().clearPending();
    }

    /** @return visibility mode (prompt or not) */
    public static PromptMode getVisibility() {
        return visibility;
    }

    /** Sets the visibility mode */
    public static void setVisibility(final PromptMode visibility) {
        MidiState.visibility = visibility;
    }

    /** @return <code>true</code> if active */
    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(final boolean value) {
        enabled = value;
    }

    public static boolean isFlagged() {
        return flagged;
    }

    public static void setFlagged(final boolean value) {
        flagged = value;
    }

    public static boolean isDefaultFlag() {
        return defaultFlag;
    }

    public static void setDefaultFlag(final boolean value) {
        defaultFlag = value;
    }

    /**
     * Fires a property change event on all listeners of playback state changes
     */
    private static void fireChange(final PropertyChangeEvent event) {
        // Iteration uses a snapshot, so listeners may be added or removed during a notification.
        // Every element must be an IPropertyChangeListener, or the cast throws.
        for (Object listener : listeners)
            ((IPropertyChangeListener) listener).propertyChange(event);
    }

    public static void clearPending(final Receiver r) {
        pendingReceiver = null;
    }

    public static void setActiveReceiver(final Receiver r) {
        // A pending receiver overrides r; r is used only when nothing is pending.
        if (pendingReceiver == null) {
            activeReceiver = r;
            return;
        }

        activeReceiver = pendingReceiver;
    }

    public static Receiver getLastReceiver() {
        return lastReceiver;
    }

    public static void clearLast(final Receiver r) {
        lastReceiver = null;

    }

    public static Receiver getOutputReceiver() {
        return outputReceiver;
    }

    public static void setOutputReceiver(final Receiver r) {
        outputReceiver = r;
    }

    /**
     * Sets the key silencer
     */
    public static void setMuted(final boolean flag) {
        muted = flag;
    }

    /**
     * Returns key event counters
     */
    @SuppressWarnings("boxing")
	public static int[] getCounters() {
        return counters;
    }

    /**
     * Resets key event counters and notifies the listeners
     */
    @SuppressWarnings("boxing")
	public static void resetCounters() {
        // Zeroed in place, so arrays already returned by getCounters see the reset.
        for (int i = 0; i < counters.length; i++)
            counters[i] = 0;

        fireChange(new PropertyChangeEvent("MM", "TWU", null, null));
    }

    public static PlaybackState[] getChannelStates() {
        // Created on first call with one PlaybackState for each of the 16 MIDI channels. The
        // getChannelStates call in the loop returns the array assigned just above.
        if (channelStates == null) {
            channelStates = new PlaybackState[16];
            for (int i = 0; i < getChannelStates().length; i++)
                channelStates[i] = new PlaybackState();
        }
        return channelStates;
    }

    public static boolean isTransposing() {
        return transposing;
    }

    public static void setTransposing(final boolean transposing) {
        MidiState.transposing = transposing;
    }

    /**
     * Note transposing for keypress recognition.
     * @return the mapped note if transposing is active and <code>i</code> is one of the transposed notes,
     *         otherwise <code>i</code>
     * @param i real index
     */
    public static int transposeNote(final int i) {

        // Only fromNote and toNote are remapped, to the current keyboard's channel and octave
        // shift. Example: with fromNote 60 and keyboard channel 3, note 60 maps to 3.
        if (!transposing)
            return i;

        if (i == fromNote) {
            return MidiKeyboard.getKeyboard().getChannel();
        } else if (i == toNote) {
            // An octave shift of -1 fails the assertion when toNote is pressed.
            if (MidiKeyboard.getKeyboard().getOctaveShift() != -1)
                return MidiKeyboard.getKeyboard().getOctaveShift();
            else
                Assert.isTrue(false);
        }
        // do not transpose
        return i;
    }

    /**
     * Note transposing for sound playback, the reverse of {@link #transposeNote(int)}
     */
    public static int untransposeNote(final int i) {

        // Reverse mapping: the channel value maps back to fromNote and the octave shift value back
        // to toNote. The channel is checked first.
        if (!transposing)
            return i;

        if (i == MidiKeyboard.getKeyboard().getChannel())
            return fromNote;
        else if (i == MidiKeyboard.getKeyboard().getOctaveShift())
            return toNote;
        else // do not transpose
            return i;
    }

}
