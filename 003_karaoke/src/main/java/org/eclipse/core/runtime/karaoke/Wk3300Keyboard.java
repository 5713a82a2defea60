package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the WK-3300 type (keys 28 to 103).
 */
public final class Wk3300Keyboard extends Keys28To103Keyboard {
   /**
    * Constructor
    */
   public Wk3300Keyboard() {
      // Adds nothing: keys 28 to 103, channel 3, octave shift 2 come from the parents.
      super();
   }
}
