/*
 * PlaybackControl that embeds TuxGuitar in an SWT composite and loads a given MIDI sequence into
 * it. initialize configures TuxGuitar and attaches it to a child composite. setSequence writes the
 * Sequence to MIDI bytes, imports them as a song, parses it for the player and raises MidiState's
 * flag, so that CaretChannelListener may follow the MixerPanel's channel choice; stop lowers the
 * flag. findTrackForChannel is shared with that listener to map a channel to a track.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.herac.tuxguitar.gui.TuxGuitar;
import org.herac.tuxguitar.gui.TuxGuitar$TGMode;
import org.herac.tuxguitar.gui.system.config.TGConfigManager;
import org.herac.tuxguitar.gui.transport.TGTransportListener;
import org.herac.tuxguitar.io.midi.MidiSongImporter;
import org.herac.tuxguitar.player.base.MidiPlayer;
import org.herac.tuxguitar.player.base.MidiPlayerOverrided;
import org.herac.tuxguitar.player.base.MidiSequenceHandler;
import org.herac.tuxguitar.player.base.MidiSequenceParser;
import org.herac.tuxguitar.player.impl.jsa.sequencer.MidiSequenceHandlerImpl;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

public final class TuxGuitarPlaybackControl implements PlaybackControl {
    
    /** The channel the MixerPanel picked last, told by the caret listener. */
    Integer selectedChannel = null;
    
    /**
     * Registered with MixerPanel in the constructor, and also called directly by setSequence to
     * replay the last channel.
     */
    private final CaretChannelListener caretListener = new CaretChannelListener(this);
    
    
    /**
     * @see org.eclipse.jface.util.IPropertyChangeListener
     *      org.eclipse.core.runtime.karaoke.MixerPanel
     */
    public TuxGuitarPlaybackControl() {
        MixerPanel.getInstance().addPropertyChangeListener(caretListener);
    }

    public final void initialize( Composite composite ) {
        // tuxguitar configuration directory
        {
            // Builds the config path next to the parent of the platform location; for example, a
            // location of /x/ws gives /x/plugins/org.eclipse.help.other.
            final String s = File.separator;
            System.setProperty("tuxguitar.config.path", Platform.getLocation().removeLastSegments(1)
                    .toOSString()
                    + s + "plugins" + s + "org.eclipse.help.other");
        }
        
        TuxGuitar.a_5().a(TuxGuitar$TGMode.INVISIBLE);
        
        {
            if(TuxGuitar.a_5().a() != TuxGuitar$TGMode.INVISIBLE) {
                System.setProperty("tuxguitar.share.path", "T:/karakeyoke_core/eclipse_ws_main/kko/share/");
            }
        }
        
        TGConfigManager config = TuxGuitar.a_5().a_26();
        config.a_7("layout.mode", 2);
        config.a_7("layout.style", 5);
        config.a_7("editor.mouse.mode", 1);
        config.a_6("midi.sequencer", "Real Time Sequencer");
        config.a_6("midi.port", "Microsoft GS Wavetable SW Synth");
        
        // The child composite fills the parent's cell and grows with it; GridData takes effect
        // only if the parent uses a GridLayout.
        Composite tabComposite = new Composite(composite, SWT.NONE);
        tabComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        TuxGuitar.a_5().a(tabComposite);
        
        
        TuxGuitar.a_5().a(new String[] {});
    }
    
    /**
     * NB. channel numbers are: 0..15
     */
    public final boolean isChannelMapped( int channel ) {
        // Channels outside 0..15 fail the Assert before any search; mapped means at least one
        // track uses the channel.
        Assert.isTrue(channel >= 0 && channel <= 15, "wrong channel value");
        
        if(findTrackForChannel(channel) != -1) {
            return true;
        }
        return false;
    }
    
    /**
     * @param channel
     *            0..15
     * @return -1 if not found
     */
    static int findTrackForChannel( int channel ) {
        // Scans every track and returns the c() value of the first track whose a_2().b() equals
        // the channel; later matches are only logged. For example, if the first and fourth tracks
        // match channel 9 with c() values 1 and 4, the result is 1 and "Channel=9, tracks
        // number=1, 4" is logged.
        Assert.isTrue(channel >= 0 && channel <= 15, "wrong channel value=" + channel);
        
        int trackNumber = -1;
        for(int n = 0; n < TuxGuitar.a_5().a_11().a_4().b_2(); n++) {
            TGTrack track = TuxGuitar.a_5().a_11().a_4().a_5(n);
            
            if(channel == track.a_2().b()) {
                if(trackNumber == -1) {
                    trackNumber = track.c();
                } else {
                    Log.println("Channel=" + channel + ", tracks number=" + trackNumber + ", "
                            + track.c());
                }
            }
        }
        
        return trackNumber;
    }
    
    /**
     * Synchronized with stop, so a stop waits until an import in progress finishes.
     */
    public synchronized final void setSequence( Sequence s ) {
        try {
            // The importer is created once and reused for later sequences.
            if(importer == null) {
                importer = new MidiSongImporter();
            }
            // A false result ends in the catch below, which clears the flag.
            if(!importer.a(true)) {
                throw new FileNotFoundException();
            }
            
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The sequence is written as a type 1 MIDI file into memory, which the importer then
            // reads back.
            MidiSystem.write(s, 1, baos);
            byte[] buf = baos.toByteArray();
            baos.close();
            baos.flush();
            
            ByteArrayInputStream midiStream = new ByteArrayInputStream(buf);
            importer.a(TuxGuitar.a_5().a_11().a(), midiStream);
            TGSong song = importer.a_2();
            TuxGuitar.a_5().a(song, null);
            
            MidiPlayer midiPlayer = TuxGuitar.a_5().a_2(); // org.herac.tuxguitar.player.base.MidiPlayer
            MidiSequenceParser parser = new MidiSequenceParser(TuxGuitar.a_5().a_11(),
                    4, midiPlayer.a_7().a_2(), 0);
            MidiSequenceHandler handler = midiPlayer.a_10().a(
                    TuxGuitar.a_5().a_11().a_4().b_2() + 2);
            parser.a(midiPlayer.a_4());
            parser.b(midiPlayer.b_2());
            parser.a(handler);
            
            {
                // tempo factor between the parsed sequence and the original one
                Sequence sequence = ((MidiSequenceHandlerImpl) handler).a_3();
                // The ratio of the parsed resolution to the source resolution; for example, 960
                // over 480 gives 2.0, which is passed to the player.
                float factor = (float) sequence.getResolution() / s.getResolution();
                
                ((MidiPlayerOverrided) TuxGuitar.a_5().a_2()).a(factor);
            }
            
            // Raised only after every step above has succeeded. The replay below depends on it,
            // because CaretChannelListener moves the caret only while the flag is set.
            MidiState.setFlagged(true);
            // the new song's caret is on its first track: back to the picked channel's track
            if(selectedChannel != null) {
                caretListener.propertyChange(new PropertyChangeEvent(this, "channel", null, selectedChannel));
            }
        } catch(Throwable e) {
            // Any Throwable, errors included, clears the flag and calls h(), just as stop does.
            MidiState.setFlagged(false);
            TuxGuitar.a_5().h();
        }
    }
    
    private MidiSongImporter importer;
    
    
    public synchronized final void stop() {
        // The flag is cleared first, so later channel events stop moving the caret.
        MidiState.setFlagged(false);
        TuxGuitar.a_5().h();
    }
    
    public final void play() {
        TuxGuitar.a_5().a_2().d(true);
        (new TGTransportListener()).a();
    }
    
    public final void pause() {
        TuxGuitar.a_5().a_2().d(false);
    }
    
}
