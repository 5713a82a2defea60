/*
 * Gives MidiKeyboard concrete defaults: channel 3, octave shift 2 and keys 36 to 96, with input
 * and output always enabled; subclasses may change range, channel or shift, but not the enabled
 * flags.
 */
package org.eclipse.core.runtime.karaoke;

/**
 * The "Standard" 61-key keyboard
 */
public class StandardKeyboard extends MidiKeyboard {
   /**
    * Constructor
    */
   public StandardKeyboard() {
      super();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public int getChannel() {
      return 3;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public int getOctaveShift() {
      return 2;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int getLowestKey() {
      // Both bounds are inclusive in isKeyInRange, so 36 through 96 gives 61 keys; 35 and 97 are
      // rejected.
      return 36;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public int getHighestKey() {
      return 96;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean isInputEnabled() {
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean isOutputEnabled() {
      return true;
   }
}
