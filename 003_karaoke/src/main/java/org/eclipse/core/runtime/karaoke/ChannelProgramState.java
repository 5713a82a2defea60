package org.eclipse.core.runtime.karaoke;

import java.util.Arrays;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.ShortMessage;

/**
 * The programs (instruments) the user chose in the mixer, per MIDI channel.
 */
public final class ChannelProgramState {

    /** -1 where the song's own program changes play. */
    public int[] programs = new int[16];

    public ChannelProgramState() {
        Arrays.fill(programs, -1);
    }

    /**
     * Keeps the program for the channel and sends it to the active receiver; -1 lets the song's
     * own program changes through again.
     */
    public void sendProgram(int channel, int program) {
        programs[channel] = program;
        if (program == -1 || MidiState.activeReceiver == null)
            return;
        try {
            MidiState.activeReceiver.send(new ShortMessage(ShortMessage.PROGRAM_CHANGE, channel, program, 0), -1L);
        } catch (InvalidMidiDataException e) {
            Log.logStatus(e);
        }
    }

    /** The mixer filter: the song's program changes are dropped on channels with a chosen program. */
    public boolean accepts(MidiMessage message) {
        return !(message instanceof ShortMessage
                && ((ShortMessage) message).getCommand() == ShortMessage.PROGRAM_CHANGE
                && programs[((ShortMessage) message).getChannel()] != -1);
    }
}
