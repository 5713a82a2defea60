package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the AP-24, CDP-100, PX-110 and PX-720 types
 * (keys 21 to 108).
 */
public final class ApKeyboard extends Keys21To108Keyboard {
   /**
    * Constructor
    */
   public ApKeyboard() {
      // Adds nothing: keys 21 to 108, channel 3, octave shift 2 come from the parents.
      super();
   }
}
