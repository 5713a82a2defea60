package org.eclipse.core.runtime.karaoke;

/**
 * A keyboard with the full 88-key range (MIDI keys 21 to 108).
 */
public class Keys21To108Keyboard extends StandardKeyboard {
   /**
    * Constructor
    */
   public Keys21To108Keyboard() {
      super();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getLowestKey() {
      // 21 to 108 inclusive is 88 keys; final, so ApKeyboard and Wk8000Keyboard keep this range.
      return 21;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getHighestKey() {
      return 108;
   }
}
