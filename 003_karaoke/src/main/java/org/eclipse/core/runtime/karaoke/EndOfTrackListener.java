package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;

/** 
 * Dispatches end-of-track (type 47) and type 127 meta events.
 */
public abstract class EndOfTrackListener implements MetaEventListener {

   /**
    * {@inheritDoc}
    */
   @Override
   public void meta(final MetaMessage meta) {
      // 47 is the MIDI end-of-track meta type. The two checks are independent, but one message can
      // match only one.
      if (meta.getType() == 47) {
         onEndOfTrack();
      }
      if (meta.getType() == 127) {
         onSequencerStop();
      }
   }
   
   /**
    * The sequencer has reached the end of the song.
    */
   public abstract void onEndOfTrack();
   
   /**
    * A meta event of type 127 was received.
    */
   public abstract void onSequencerStop();
}
