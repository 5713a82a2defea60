package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * The same as the StandardKeyboard, but on channel 0, and it turns notes
 * off by sending a "Note Off" message for every key.
 */
public class AllNotesOffKeyboard extends StandardKeyboard {
   /**
    * Constructor
    */
   public AllNotesOffKeyboard() {
      super();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public int getChannel() {
      return 0;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public int getOctaveShift() {
      // Puts back the base default, undoing StandardKeyboard's shift of 2.
      return -1;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void allNotesOff(final Receiver synth) {
      if (synth == null) {
         return;
      }
      final ShortMessage sMsg = new ShortMessage();
      // Sends 128 Note Off messages, keys 0 to 127 inclusive, whatever the key range. One
      // ShortMessage is reused and set anew before each send.
      for (int i = 0; i <= 127; i++) {
         try {
            sMsg.setMessage(ShortMessage.NOTE_OFF, getChannel(), i, 0);
         } catch (final InvalidMidiDataException imde) {
            imde.printStackTrace();
         }
         synth.send(sMsg, -1);
      }
   }
}
