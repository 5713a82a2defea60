package org.eclipse.core.runtime.karaoke;

/**
 * A keyboard with the range of MIDI keys 28 to 103.
 */
public class Keys28To103Keyboard extends StandardKeyboard {
   /**
    * Constructor
    */
   public Keys28To103Keyboard() {
      super();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getLowestKey() {
      // 28 to 103 inclusive is 76 keys; final, so Wk3300Keyboard keeps this range.
      return 28;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getHighestKey() {
      return 103;
   }
}
