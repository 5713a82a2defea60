package org.eclipse.core.runtime.karaoke;


import java.util.Collections;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

import org.apache.log4j.Logger;

/**
 * <code>RecordingReceiver</code> receives the notes played on the keyboard.
 * It forwards them to the active receiver, keeps the sorted list of held
 * notes and, while playback waits, resumes it once every expected note
 * is held.
 */
public class RecordingReceiver extends MidiReceiverBase
{

    // instance
    private static Logger logger = Logger.getLogger(RecordingReceiver.class);
    /**
     * Eager single instance created when the class loads. The constructor is public, so other
     * instances can still be made.
     */
    private static RecordingReceiver instance;
    static { instance = new RecordingReceiver(); }

    public static RecordingReceiver getInstance() 
    { return instance; }

    // resumes left before playback is stopped without a valid license
    private int countdown = 0;
    /**
     * Static, so it is shared across instances, while countdown is per instance. Each expiry
     * subtracts 30 and clamps at 20, giving 80, 50, 20, 20.
     */
    private static int interval = 80;   // shrinks by 30 each time the countdown runs out, down to 20

    // constructor
    public RecordingReceiver() {
        super(System.out, false);
    }

    @Override
    public void close() { }

    @Override
    public void send(MidiMessage message, long timeStamp) {
        // Any Throwable, including a ClassCastException from a recorded message that is not a
        // ShortMessage, is logged here and never reaches the caller.
        try {
        // check for valid ShortMessage
        if (!(message instanceof ShortMessage)) return;

        // echo note on/off events to the active receiver on the keyboard's channel
        if (!MidiState.isEnabled() &&
            !MidiState.muted &&
            (((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF ||
             ((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON)) {
            
            // The copy keeps the command and both data bytes but takes the keyboard's channel
            // instead of the incoming one.
            ShortMessage sm = new ShortMessage();
            try { sm.setMessage(((ShortMessage) message).getCommand(),
                                MidiKeyboard.getKeyboard().getChannel(),
                                ((ShortMessage) message).getData1(),
                                ((ShortMessage) message).getData2()); 
            } catch (InvalidMidiDataException imde) { Log.logStatus(imde); }
            // In Java Sound a time stamp of -1 means the message carries no time stamp.
            MidiState.activeReceiver.send(sm, -1L);   
        }
        

        // hold the sequencer's data pump while the held notes are updated
        // Everything below runs while holding the monitor of the sequencer's data pump. Messages
        // that are not ShortMessages returned above, before taking it.
        synchronized (PlaybackTransport.getInstance().getSequencer().getDataPump()) {

        // keep the sorted list of held notes up to date
        if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON &
            ((ShortMessage) message).getData2() != 0x0) {
            // NOTE_ON event; add the note
            int currNote = ((ShortMessage) message).getData1();
            int index;
            // binarySearch needs heldKeys in ascending order. Inserting at -index-1 keeps
            // that order and skips a note already held. For example, [60, 64] with 62 gives -2, so
            // 62 is inserted at 1.
            if ((index = Collections.binarySearch(MidiState.heldKeys, currNote)) < 0) MidiState.heldKeys.add(-index - 1, currNote);
        } else if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF |
          (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON & ((ShortMessage) message).getData2() == 0x0)) {
            // NOTE_OFF or NOTE_ON with 0 velocity; remove the note
            int currNote = ((ShortMessage) message).getData1();
            int index;
            // A velocity-0 NOTE_ON counts as a release. Releasing a note that is not held changes
            // nothing.
            if ((index = Collections.binarySearch(MidiState.heldKeys, currNote)) >= 0) MidiState.heldKeys.remove(index);
        }  

        // the rest only applies to mode 2
        // In any mode other than 2, a message only updates the held-note list.
        if (MidiState.getMode() == 2) {

            // NOTE_ON event
            if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON &
                ((ShortMessage) message).getData2() != 0x0) {
            
                // Exact float comparison: only a tempo factor equal to this value enables the
                // resume logic.
                if (PlaybackTransport.getInstance().getTempoFactor() == 3e-45F) {

                    // resume only once every expected note is held
                    if (allRecordedKeysHeld()) {

                        // cancel all pending midi and resume playback
                        MidiRouter.getInstance().flushPending();
                        // Cleared on resume, so the next wait starts from an empty list even while
                        // keys are still down.
                        MidiState.heldKeys.clear();
                        PlaybackTransport.getInstance().setTempoFactor(MidiState.tempoScale);

                        // count down the resumes allowed without a valid license
                        boolean handled = false;
                        // Playback has already resumed at this point. The countdown only decides
                        // whether a stop is scheduled afterwards.
                        if (!(LicenseManager.getInstance().getStatus() == LicenseStatus.OK)) {
                            // countdown starts at 0, so the first unlicensed resume schedules a
                            // stop unless resetCountdown ran. The decrement then leaves it at -1,
                            // and every later resume takes the else branch until resetCountdown
                            // refills it from interval.
                            if (countdown >= 0) {
                                // once the countdown runs out, stop playback
                                if (countdown-- == 0) {

                                    // shorten the next interval and stop on the UI thread
                                    if ((interval -= 30) < 20) interval = 20;
                                    // asyncExec queues the task on the display's UI thread and
                                    // returns without waiting, so the data pump lock is not held
                                    // while the dialog opens.
                                    PluginActivator.getPlugin().getWorkbench().getDisplay().asyncExec(new StopPlaybackTask(this));
                                    handled = true;

                                }
                            
                            } else handled = true;
                        }
                        if (handled) return;
                    
                    } else if (MidiState.getVisibility() == PromptMode.IF_ERROR_ONLY && !hasRecordedNote((ShortMessage) message)) {
                        // A played note that matches no recorded message releases queued MIDI, but
                        // only while visibility is IF_ERROR_ONLY.
                        MidiRouter.releaseQueued();
                    }
                }

            // NOTE_OFF or NOTE_ON with 0 velocity
            } else if (((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF |
                       (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON & ((ShortMessage) message).getData2() == 0x0)) {
            
                // A release in mode 2 always returns after this block, whether or not playback is
                // waiting.
                if (PlaybackTransport.getInstance().getTempoFactor() == 3e-45F) {        

                    // find the recorded message with the released note
                    int currNote = ((ShortMessage) message).getData1();
                    // Stays null if no recorded message has this note. Only the first match is
                    // used.
                    MidiMessage root = null;

                    // Guards iteration of MidiState.awaitedNotes against concurrent changes made under
                    // the same lock.
                    MidiState.writeLock.lock();
                    try {
                        for (MidiMessage msg : MidiState.awaitedNotes) {
                            if (((ShortMessage) msg).getData1() == currNote) {
                                root = msg;
                                break;
                            }
                        }
                    } finally { MidiState.writeLock.unlock(); }

                    // resend the recorded message directly
                    if (root != null && MidiState.getVisibility() == PromptMode.YES) MidiSender.sendPlain(root);
                } return;
            } 

        }

        }   // end main synchronized block
        } catch (Throwable t) { logger.error("", t); }   // end main try
    }   // end send()


    /**
     * Returns true if the note of every recorded message is currently held.
     */
    public static boolean allRecordedKeysHeld() {

        // search for a recorded note that is not held
        MidiState.writeLock.lock();
        try {
            // With no recorded messages the loop never runs, so the method returns true.
            for (MidiMessage message : MidiState.awaitedNotes) {

                int note = ((ShortMessage) message).getData1();
                // Relies on heldKeys staying sorted, as maintained in send.
                if (Collections.binarySearch(MidiState.heldKeys, note) < 0) {
                    return false;
                }
            }

            // every note was found
            return true;

        } finally { MidiState.writeLock.unlock(); }
    }

    // returns true if a recorded message has the same note as the given one
    private static boolean hasRecordedNote(ShortMessage message) {

        MidiState.writeLock.lock();
        try {
            // An empty track list gives false.
            for (MidiMessage recorded : MidiState.awaitedNotes) 
                if (((ShortMessage) recorded).getData1() == message.getData1()) return true;

        } finally { MidiState.writeLock.unlock(); }
        return false;
    }

    /**
     * Resets the countdown to the current interval.
     */
    public final void resetCountdown() { countdown = interval; }

}   // end RecordingReceiver
