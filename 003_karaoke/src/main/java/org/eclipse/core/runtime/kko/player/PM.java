package org.eclipse.core.runtime.kko.player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.sound.midi.Instrument;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.eclipse.core.runtime.karaoke.FileEntry;
import org.eclipse.core.runtime.karaoke.Log;
import org.eclipse.core.runtime.karaoke.MidiDevices;
import org.eclipse.core.runtime.karaoke.MidiRouter;
import org.eclipse.core.runtime.karaoke.MidiState;
import org.eclipse.core.runtime.karaoke.PlaybackState;
import org.eclipse.core.runtime.karaoke.PlaybackTransport;
import org.eclipse.core.runtime.karaoke.PluginActivator;
import org.eclipse.core.runtime.karaoke.RealTimeSequencer;
import org.eclipse.core.runtime.karaoke.RecordingReceiver;
import org.eclipse.core.runtime.karaoke.SoundbankUnavailableException;
import org.eclipse.core.runtime.karaoke.UnsupportedMediaException;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Plays the current song (.mid, .kar) through MP's sequencer, between the song's start and end
 * ticks.
 */
public final class PM extends PlaybackTransport {

    private Sequence sequence;

    /**
     * Reads the current song and loads it. A song that has no end yet gets the whole sequence as
     * its range. The channels that play notes get their track's name in MidiState's channel
     * states; then the listeners hear "51".
     */
    protected void open() throws FileNotFoundException, UnsupportedMediaException {
        FileEntry song = getCurrentSong();
        try {
            if (!song.name.endsWith(".mid") && !song.name.endsWith(".kar"))
                throw new UnsupportedMediaException();
            sequence = MidiSystem.getSequence(new File(getCurrentDescription()));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (InvalidMidiDataException | IOException e) {
            Log.logError(e);
            throw new UnsupportedMediaException();
        }
        if (song.endTick == 0) {
            song.setTicks(song.startTick, sequence.getTickLength());
            song.setTimes(song.startTime, sequence.getMicrosecondLength());
        }
        sequencer.loadSequence(sequence, true, (int) song.startTick,
                song.endTick > song.startTick ? (int) song.endTick : 0, getCurrentDescription());
        if (getSequencer() != null)
            release(); // the sequencer would keep the last song's loop of restart
        PluginActivator.getDelegate().setSequence(sequence);

        PlaybackState[] channels = MidiState.getChannelStates();
        for (PlaybackState channel : channels)
            channel.reset();
        for (Track track : sequence.getTracks()) {
            String name = "";
            for (int i = 0; i < track.size(); i++) {
                MidiMessage message = track.get(i).getMessage();
                if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 3) {
                    name = new String(((MetaMessage) message).getData()).trim();
                } else if (message instanceof ShortMessage
                        && ((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON
                        && ((ShortMessage) message).getData2() != 0) {
                    PlaybackState channel = channels[((ShortMessage) message).getChannel()];
                    if (!channel.isModified() && name.length() > 0)
                        channel.setLabel(name);
                    channel.setModified(true);
                }
            }
        }
        notifyListeners(false, new PropertyChangeEvent(this, "51", null, null));
    }

    /**
     * Ready to play from the song's start, every channel at full volume scaled by the transport's
     * volume; the practice-mode countdown starts again.
     */
    public void prepare() throws SoundbankUnavailableException {
        FileEntry song = getCurrentSong();
        // an end not after the start plays to the song's end, as in open and restart
        sequencer.loadSequence(sequence, false, (int) song.startTick,
                song.endTick > song.startTick ? (int) song.endTick : 0, getCurrentDescription());
        // the stop before each play cleared the delegate's song
        PluginActivator.getDelegate().setSequence(sequence);
        if (getSequencer() == null || MidiState.activeReceiver == null)
            throw new SoundbankUnavailableException();
        MidiRouter.getInstance().resetChannelVolumes();
        MidiRouter.getInstance().setMasterVolume(getVolume());
        RecordingReceiver.getInstance().resetCountdown();
    }

    /**
     * Tells the listeners "1" and, in "ESD", the name of the instrument chosen for the keyboard.
     */
    public void start() throws SoundbankUnavailableException {
        String instrument = instrumentName(
                PluginActivator.getPlugin().getPreferenceStore().getInt("selectedInstrument"));
        super.start();
        notifyListeners(false, new PropertyChangeEvent(this, "1", null, null));
        notifyListeners(false, new PropertyChangeEvent(this, "ESD", instrument, instrument));
        getSequencer().start();
        PluginActivator.getDelegate().play();
    }

    private static String instrumentName(int program) throws SoundbankUnavailableException {
        for (Instrument instrument : MidiDevices.loadDefaultInstruments())
            if (instrument.getPatch().getBank() == 0 && instrument.getPatch().getProgram() == program)
                return instrument.getName().trim();
        return String.valueOf(program);
    }

    public void pause() {
        super.pause();
        getSequencer().stop();
        PluginActivator.getDelegate().pause();
    }

    public void resume() throws SoundbankUnavailableException {
        super.resume();
        getSequencer().start();
        PluginActivator.getDelegate().play();
    }

    /**
     * Back to the song's start, at the chosen speed, with no held notes, before the listeners
     * hear of it.
     */
    public void stop() {
        RealTimeSequencer s = getSequencer();
        s.stop();
        s.setTempoFactor(MidiState.tempoScale);
        if (getCurrentSong() != null)
            s.setTickPosition(getCurrentSong().startTick);
        MidiRouter.getInstance().clearPending();
        MidiRouter.allSoundOff();
        PluginActivator.getDelegate().stop();
        super.stop();
    }

    /** Repeat one: loops over the song's start and end. */
    public void restart() {
        RealTimeSequencer s = getSequencer();
        FileEntry song = getCurrentSong();
        long length = s.getTickLength();
        s.setLoop(Math.min(song.startTick, length),
                song.endTick > song.startTick && song.endTick < length ? song.endTick : -1,
                Sequencer.LOOP_CONTINUOUSLY);
    }

    /** Ends the loop of restart: plays on to the end. */
    public void release() {
        getSequencer().setLoopCount(0);
    }

    public long getTickPosition() {
        return getSequencer().getTickPosition();
    }

    public void setTickPosition(long tick) {
        getSequencer().setTickPosition(tick);
    }

    public long getMicrosecondPosition() {
        return getSequencer().getMicrosecondPosition();
    }

    public void setMicrosecondPosition(long position) {
        getSequencer().setMicrosecondPosition(position);
    }

    public long getDuration() {
        return getSequencer().getMicrosecondLength();
    }

    /** 3e-45F holds playback in practice mode. */
    public void setTempoFactor(float factor) {
        getSequencer().setTempoFactor(factor);
    }

    public float getTempoFactor() {
        return getSequencer().getTempoFactor();
    }

    /** FAST_FORWARD (true) and REWIND (false): 10 s on or back; nothing past the end. */
    public void setMuted(boolean forward) {
        seek(seekTarget(forward), false);
    }

    public RealTimeSequencer getSequencer() {
        return sequencer.getSequencer();
    }
}
