/*
 * Static front end for playback. Commands arrive through handleCommand, which serializes them on
 * transportLock and drives a state machine held in state (1 playing, 2 stopped, 3 paused) over the
 * selected transport. Loading a song picks a transport by file extension and falls back to
 * NullPlaybackTransport when opening fails; seek pauses the transport, repositions it and resumes
 * it. Progress reaches the UI two ways: property change events with string keys sent through
 * notifyListeners, and a 500 ms timer that calls update on the proxied positionListener between
 * start or resume and stop or pause.
 */
package org.eclipse.core.runtime.karaoke;


import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.kko.player.PM;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.ui.PlatformUI;

/**
 * Provides selection of concrete transport for file
 */
public abstract class PlaybackTransport {
    private static Logger log = Logger.getLogger(PlaybackTransport.class);
    
    public static boolean active = false;
    
    /**
     * Shared do-nothing transport; selectTransport installs it before trying to open a song and
     * again after any failure.
     */
    private static PlaybackTransport nullTransport = new NullPlaybackTransport();
    
    /**
     * The transport that every command acts on; it starts as nullTransport, so commands issued
     * before a song is loaded reach the empty implementation.
     */
    public static PlaybackTransport transport = nullTransport;
    
    /**
     * Built by ProxyFactory for the PositionListener interface. addPositionListener and
     * removePositionListener cast it to Listenable to register listeners, while PositionTimerTask
     * and stop call update on it.
     */
    protected static PositionListener positionListener = (PositionListener) ProxyFactory.newProxy(PositionListener.class);
    /**
     * Guards notifyListeners against addListener; because the lock is reentrant, a listener that
     * calls addListener from inside propertyChange on the same thread does not block.
     */
    private static Lock listenerLock = new ReentrantLock();
    
    /**
     * Copy-on-write, so a listener added during a notification is not seen by the iteration
     * already running.
     */
    private static CopyOnWriteArrayList propertyListeners = new CopyOnWriteArrayList();
    
    public static FileEntry currentSong;
    
    /**
     * Read once when the class initializes, which creates the MidiSequencerBase instance as a side
     * effect.
     */
    protected static MidiSequencerBase sequencer = MidiSequencerBase.getInstance();
    
    /**
     * Created on first use by createTransport and then reused for every later song.
     */
    private static PlaybackTransport midiTransport;
    private static Timer positionTimer;
    /**
     * A single static volume, starting at 64; setVolume on any instance writes it.
     */
    public static int volume = 64;
    // 1 playing, 2 stopped, 3 paused
    protected static int state = 2;
    /**
     * Serializes handleCommand and seek. It must be reentrant because END_OF_MEDIA calls
     * RepeatController.applyRepeatMode, which calls handleCommand again on the same thread while
     * the lock is still held.
     */
    private static Lock transportLock = new ReentrantLock();
    
    /**
     * Listeners run synchronously on the caller's thread while listenerLock is held. A call to
     * addListener from another thread waits until every listener has run.
     */
    public static void notifyListeners( boolean asyncFiring, PropertyChangeEvent e ) {
        listenerLock.lock();
        
        try {
            for(Iterator iter = propertyListeners.iterator(); iter.hasNext();) {
                IPropertyChangeListener element = (IPropertyChangeListener) iter.next();
                
                // If a listener throws, the exception leaves the loop, the remaining listeners are
                // skipped and the finally still releases the lock.
                element.propertyChange(e);
            }
            
        } finally {
            listenerLock.unlock();
        }
    }
    
    public static void addListener( IPropertyChangeListener listener ) {
        listenerLock.lock();
        
        try {
            // contains compares with equals, so registering the same listener twice keeps one
            // entry.
            if(!propertyListeners.contains(listener)) {
                propertyListeners.add(listener);
            }
        } finally {
            listenerLock.unlock();
        }
    }
    
    public static PlaybackTransport getInstance() {
        return transport;
    }
    
    public static FileEntry getCurrentSong() {
        return currentSong;
    }
    
    public static void setCurrentSong( FileEntry song ) {
        currentSong = song;
    }
    
    /**
     * Chooses the transport from currentSong's name, which must be set. For example, "song.kar"
     * and "song.mid" map to MIDI, "song.mp3" to MP3, and "notes.txt" or "SONG.KAR" to NONE,
     * because endsWith is case-sensitive. Any failure reinstalls nullTransport, shows a dialog and
     * throws SoundbankUnavailableException, which loadCurrentSequence passes up to handleCommand.
     */
    private static synchronized void selectTransport() throws SoundbankUnavailableException {
        try {
            transport = nullTransport;
            // media type by file extension
            String name = currentSong.name;
            MediaType mediaType = !name.endsWith(".kar") && !name.endsWith(".mid")
                    ? name.endsWith(".mp3") ? MediaType.MP3 : MediaType.NONE
                    : MediaType.MIDI;
            switch(mediaType) {
                case MIDI:
                    try {
                        transport = createTransport();
                        transport.open();
                    } catch(UnsupportedMediaException e) {
                        throw new UnsupportedMediaException();
                    }
                    break;
                // NONE and MP3 both land here and open the same cached transport as the MIDI
                // branch.
                default:
                    transport = createTransport();
                    transport.open();
                    break;
            }
            
        } catch(FileNotFoundException e) {
            // A missing file shows the information dialog, whose text includes the song's path and
            // name.
            transport = nullTransport;
            showInformation();
            // rethrow exception since we need to block attempt to playback
            throw new SoundbankUnavailableException();
        } catch(UnsupportedMediaException e) {
            transport = nullTransport;
            showError();
            throw new SoundbankUnavailableException();
        } catch(Exception e) {
            // Unexpected failures are logged before the same fallback and error dialog.
            log.error("", e);
            transport = nullTransport;
            showError();
            throw new SoundbankUnavailableException();
        }
    }
    
    /**
     * @see PlaybackTransport#isTransportAvailable()
     */
    protected static void showInformation() {
        // The body is MP_8, then the current description, then MP_11, with blank lines between
        // them; with no song set, the description is appended as the text "null".
        MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                Messages.MP_7, Messages.MP_8
                + "\n\n" + getCurrentDescription() + "\n\n"
                + Messages.MP_11);
    }
    
    private static void showError() {
        MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                AppInfo.mipVersion, Messages.MP_6);
    }
    
    protected abstract void open() throws FileNotFoundException, UnsupportedMediaException;
    
    /**
     * Creates the single transport from PM, falling back to EncryptedClassLoader by name if
     * reflective creation throws. Later calls return the cached object whatever the media type.
     */
    private static PlaybackTransport createTransport() {
        if(midiTransport == null) {
            try {
                midiTransport = (PlaybackTransport) PM.class.newInstance();
            } catch (Throwable e) {
                midiTransport = (PlaybackTransport) EncryptedClassLoader.getInstance().
                createInstance("PM");
            }
        }
        return midiTransport;
    }
    
    /**
     * Joins path and name with no separator added between them, and returns null when no song is
     * set.
     */
    public static String getCurrentDescription() {
        if(currentSong != null) {
            return currentSong.path + currentSong.name;
        }
        
        return null;
    }
    
    public static void addPositionListener( PositionListener listener ) {
        ((Listenable) positionListener).addListener(listener);
    }
    
    public static void removePositionListener( PositionListener listener ) {
        ((Listenable) positionListener).removeListener(listener);
    }
    
    /**
     * Does nothing when the plugin id equals org.eclipse.core.runtime.kko. Otherwise each call
     * creates a new Timer whose task fires at once and then every 500 ms.
     */
    private static void startPositionTimer() {
        if(PluginActivator.getPluginId().equals("org.eclipse.core.runtime.kko")) {
            return;
        }
        positionTimer = new Timer("_position timer for m4f");
        positionTimer.schedule(new PositionTimerTask(), 0, 500);
    }
    
    /**
     * The field keeps the cancelled timer; startPositionTimer always replaces it with a new one
     * before scheduling again.
     */
    private static void stopPositionTimer() {
        if(positionTimer != null) {
            positionTimer.cancel();
        }
    }
    
    public abstract void restart();
    
    public abstract void prepare() throws SoundbankUnavailableException;
    
    /**
     * Depends on selected transport if any
     */
    private static boolean isTransportAvailable() {
        // Only the null transport counts as unavailable; the user sees an information dialog and
        // the caller abandons the command.
        if(transport instanceof NullPlaybackTransport) {
            MessageDialog.openInformation(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.MP_4, Messages.MP_5); //$NON-NLS-1$ //$NON-NLS-2$
            return false;
        }
        return true;
    }
    
    /**
     * Returns tick position of sequence
     */
    public abstract long getTickPosition();
    
    public abstract void setTickPosition( long tick );
    
    /**
     * @return absolute position of sequence in microseconds
     */
    public abstract long getMicrosecondPosition();
    
    /**
     * @param position
     *            is absolute position of sequence in microseconds
     */
    public abstract void setMicrosecondPosition( long position );
    
    public abstract long getDuration();
    
    public abstract void setTempoFactor( float factor );
    
    public abstract float getTempoFactor();
    
    /**
     * The base start and resume only start position updates, and seek calls start again after
     * repositioning so that updates resume.
     */
    public void start() throws SoundbankUnavailableException {
        startPositionTimer();
    }
    
    public abstract void release();
    
    public void resume() throws SoundbankUnavailableException {
        startPositionTimer();
    }
    
    /**
     * Sends event "4" before marking the state stopped and halting the timer. playCurrent and
     * loadCurrentSequence call this to reset the transport before starting again.
     */
    public void stop() {
        notifyListeners(false, new PropertyChangeEvent(this, "4", null,
                null));
        
        state = 2;
        stopPositionTimer();
        
        // update immediatly
        positionListener.update();
    }
    
    public void pause() {
        stopPositionTimer();
    }
    
    public static int getVolume() {
        return volume;
    }
    
    public void setVolume( int volume ) {
        PlaybackTransport.volume = volume;
    }
    
    public abstract void setMuted( boolean state );
    
    /**
     * @param forward
     *            true for fast forward
     *            false for rewind
     */
    protected static long seekTarget( boolean forward ) {
        long newPosition = -1;
        if(forward) {
            newPosition = transport.getMicrosecondPosition() + 10000000L;
            if(newPosition >= transport.getDuration()) {
                newPosition = -1;
            }
        } else {
            newPosition = transport.getMicrosecondPosition() - 10000000L;
            if(newPosition < 0) {
                newPosition = 0;
            }
        }
        return newPosition;
    }
    
    public static void handleCommand( TransportCommand command ) {
        // Fast forward and rewind only toggle muting: true mutes for fast forward and false
        // unmutes for rewind. The request runs only if transportLock is free at that moment and is
        // dropped rather than waiting while another command holds it.
        if(command == TransportCommand.FAST_FORWARD || command == TransportCommand.REWIND) {
            if(transportLock.tryLock()) {
                try {
                    transport.setMuted(command == TransportCommand.FAST_FORWARD);
                } finally {
                    transportLock.unlock();
                }
            }
            return;
        }
        
        try {
            transportLock.lock();
            
            if(command == TransportCommand.PLAY) {
                playCurrent();
            } else if(command == TransportCommand.STOP) {
                transport.stop();
            } else if(command == TransportCommand.LOAD_SEQUENCE) {
                try {
                    loadCurrentSequence();
                } catch(SoundbankUnavailableException e) {
                    return;
                }
            } else if(command == TransportCommand.LOAD_SEQUENCE_AND_PLAY) {
                try {
                    loadCurrentSequence();
                } catch(SoundbankUnavailableException e) {
                    return;
                }
                playCurrent();
            } else  if(command == TransportCommand.END_OF_MEDIA) {
                // Re-enters handleCommand through applyRepeatMode while this thread holds the
                // reentrant lock.
                RepeatController.applyRepeatMode();
            }
        } finally {
            transportLock.unlock();
        }
    }
    
    /**
     * Monitor locked while executing
     */
    private static void playCurrent() {
        // Works as a play/pause toggle: stopped goes through prepare and start to playing, paused
        // resumes to playing, and playing pauses. For example, two PLAY commands in a row from
        // stopped leave the transport paused.
        if(state == 2) {
                // This also sends event "4" and sets state to 2, even though it is already 2.
                transport.stop(); // release sequencer if needed
            try {
                if(!isTransportAvailable()) {
                    return;
                }
                
                transport.prepare();
                transport.start();
            } catch(SoundbankUnavailableException e) {
                log.error("", e);
                return;
            }
            
            // The state becomes 1 only after prepare and start have both succeeded; a failure
            // leaves it at 2.
            state = 1;
            
            if(PluginActivator.getPlugin().getPreferenceStore().getInt("repeatMode") ==
                1 && transport != null) {
                transport.restart();
            }
        } else if(state == 3) {
            try {
                transport.resume();
            } catch(SoundbankUnavailableException e) {
                return;
            }
            
            state = 1;
            // Resuming resets the MidiRouter state and sends event "2"; the start-from-stopped
            // branch sends neither.
            MidiRouter.getInstance().resetState();
            notifyListeners(false, new PropertyChangeEvent(transport, "2",
                    null, null));
            
            if(PluginActivator.getPlugin().getPreferenceStore().getInt("repeatMode") ==
                1 && transport != null) {
                transport.restart();
            }
        } else if(state == 1) {
            // The state is set to paused and event "3" is sent before the transport itself is
            // paused.
            state = 3;
            notifyListeners(false, new PropertyChangeEvent(transport, "3",
                    null, null));
            transport.pause();
        }
    }
    
    /**
     * @param position
     *            can be -1 or clamped to 0 to determine action
     * @param isTickPosition
     *            true if value is tick,
     *            false if value is microsecond
     */
    public static void seek( long position, boolean isTickPosition ) {
        try {
            transportLock.lock();
            
            // While playing or paused, the transport is paused, pending and sounding notes are
            // cleared through MidiRouter, the position is moved and the new tick is sent as "ESP".
            // Playback restarts only if the state was playing. This block leaves the state at 1 or
            // 3, so the stopped block below never runs after it.
            if(state == 1 || state == 3) {
                transport.pause();
                
                MidiRouter.getInstance().clearPending();
                MidiRouter.getInstance().allSoundOff();
                
                if(isTickPosition) {
                    transport.setTickPosition(position);
                } else {
                    transport.setMicrosecondPosition(position);
                }
                
                notifyListeners(false, new PropertyChangeEvent(transport, "ESP", null,
                        transport.getTickPosition()));
                
                if(state == 1) {
                    try {
                        transport.start();
                    } catch(SoundbankUnavailableException e) {
                        log.error("", e);
                        // A failed restart falls back to paused and sends "3", so the next check
                        // also sends "EUP".
                        state = 3;
                        notifyListeners(false, new PropertyChangeEvent(transport, "3", null, null));
                    }
                }
                
                if(state == 3) {
                    notifyListeners(false, new PropertyChangeEvent(transport,
                            "EUP", null, null));
                }
            }
            
            // From stopped, the transport is prepared and state is set to 1 so that playCurrent
            // takes its playing branch and pauses it. For example, seeking to tick 480 while
            // stopped ends in state 3 at tick 480, with "3", "ESP" and "EUP" sent. start is never
            // called on this path.
            if(state == 2) {
                try {
                    if(!isTransportAvailable()) {
                        return;
                    }
                    
                    transport.prepare();
                } catch(SoundbankUnavailableException e) {
                    log.error("", e);
                    return;
                }
                state = 1;
                
                // with state set to playing, playCurrent pauses the transport
                playCurrent();
                if(isTickPosition) {
                    transport.setTickPosition(position);
                } else {
                    transport.setMicrosecondPosition(position);
                }
                notifyListeners(false, new PropertyChangeEvent(transport, "ESP", null,
                        transport.getTickPosition()));
                // Unlike the paused path above, this "EUP" carries the microsecond position as its
                // old value.
                notifyListeners(false, new PropertyChangeEvent(transport, "EUP",
                        transport.getMicrosecondPosition(), null));
            }
            
        } finally {
            transportLock.unlock();
        }
        
    }
    
    /**
     * Stops the old transport, sends "T" with 0 and an empty name, sends "SLB", loads the default
     * instruments and then selects a transport. Only after a successful selection is "T" sent
     * again with the new duration and song name, and the MidiState counters reset. On failure the
     * exception skips those two steps, and the wait cursor is still cleared in finally.
     */
    private static synchronized void loadCurrentSequence() throws SoundbankUnavailableException {
        DisplayProvider.setCursor(DisplayProvider.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
        try {
            transport.stop();
            notifyListeners(false, new PropertyChangeEvent(transport, "T", new Long(
                    0), "")); // clear timer
            notifyListeners(false, new PropertyChangeEvent(transport,
                    "SLB", null, null));
            
            MidiDevices.loadDefaultInstruments();
            
            selectTransport();
            
            notifyListeners(false, new PropertyChangeEvent(transport, "T", Long.valueOf(
                    transport.getDuration()), currentSong.name)); // reset timer
            
            MidiState.resetCounters();
            
        } finally {
            DisplayProvider.setCursor(null);
        }
    }
    
    /**
     * Fails through Assert.isTrue(false) before the null return is reached.
     */
    public RealTimeSequencer getSequencer() {
        Assert.isTrue(false);
        return null;
    }
    
}
