package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the CTK-900 type; same as the standard keyboard.
 */
public final class Ctk900Keyboard extends StandardKeyboard {
   /**
    * Constructor
    */
   public Ctk900Keyboard() {
      // Adds nothing: keys 36 to 96 on channel 3, like StandardKeyboard.
      super();
   }
}
