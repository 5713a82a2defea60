package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the WK-8000, PX-410 and PX-575 types (keys 21 to 108).
 */
public final class Wk8000Keyboard extends Keys21To108Keyboard {
   /**
    * Constructor
    */
   public Wk8000Keyboard() {
      // Adds nothing: keys 21 to 108, channel 3, octave shift 2 come from the parents.
      super();
   }
}
