package org.eclipse.core.runtime.karaoke;

/**
 * Keyboard used for the LK-73 type (keys 24 to 96).
 */
public final class Lk73Keyboard extends StandardKeyboard {
   /**
    * Constructor
    */
   public Lk73Keyboard() {
      super();
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getLowestKey() {
      // 24 to 96 inclusive is 73 keys; final, so no subclass can change it.
      return 24;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public final int getHighestKey() {
      return 96;
   }
}
