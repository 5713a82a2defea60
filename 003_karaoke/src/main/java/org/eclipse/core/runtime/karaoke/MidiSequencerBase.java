/*
 * Abstract base for the MIDI sequencer back end, handed out as one lazily created shared instance.
 * getInstance first creates MP reflectively; if that throws anything, it asks EncryptedClassLoader
 * for an instance named "MP" and caches whichever result it gets. Subclasses supply receiver
 * creation, sequence loading with trim ticks, keyboard connection and closing.
 */
package org.eclipse.core.runtime.karaoke;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.sound.midi.Receiver;
import javax.sound.midi.Sequence;

import org.eclipse.core.runtime.kko.player.MP;

public abstract class MidiSequencerBase {
    
    private static MidiSequencerBase instance = null;
    
    public Lock lock = new ReentrantLock();
    public abstract Receiver createReceiver( String device );
    public abstract void close();
    
    public static List listeners = new ArrayList();
    public static MidiSequencerBase getInstance() {
        if(instance == null) {
            try {
                instance = (MidiSequencerBase) MP.class.newInstance();
            } catch(Throwable e) {
                instance = (MidiSequencerBase) EncryptedClassLoader.getInstance().createInstance("MP");
            }
        }
        
        return instance;
    }
    
    public abstract void loadSequence( Sequence sequence,
            boolean sequenceChanged,
            int trimTopTick,
            int trimBottomTick,
            String description );
    
    public abstract RealTimeSequencer getSequencer();
    
    public abstract void connect(MidiKeyboard keyboard, boolean connect);
}
