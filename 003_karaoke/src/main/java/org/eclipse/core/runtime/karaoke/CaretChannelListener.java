/*
 * Reacts to a channel change event by storing the new channel in the owning
 * TuxGuitarPlaybackControl. While MidiState is flagged, it also moves the caret to the track that
 * plays that channel. A channel of -1 is stored but moves nothing, and a channel with no track is
 * only logged.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.herac.tuxguitar.gui.TuxGuitar;
import org.herac.tuxguitar.gui.editors.tab.Caret;

final class CaretChannelListener implements IPropertyChangeListener {
    private TuxGuitarPlaybackControl owner;
    
    CaretChannelListener( TuxGuitarPlaybackControl owner ) {
        this.owner = owner;
    }
    
    public final void propertyChange( PropertyChangeEvent event ) {
        int channel = (Integer) event.getNewValue();
        owner.selectedChannel = channel;
        // The flag is raised by setSequence after a successful import and cleared by stop or by a
        // failed import.
        if(MidiState.isFlagged() && channel != -1) {
            int trackNumber = TuxGuitarPlaybackControl.findTrackForChannel(channel);
            Caret caret = TuxGuitar.a_5().a_7().a().a_3();
            if(trackNumber != -1) {
                // The caret is moved, and a(true) called, only when caret.a_6().c() differs from
                // the found track number, so repeated events for the same track make no calls.
                if(caret.a_6().c() != trackNumber) {
                    caret.a(trackNumber);
                    TuxGuitar.a_5().a(true);
                }
            } else {
                Log.println("Track number has not found for channel=" + channel);
            }
        }
    }
}
