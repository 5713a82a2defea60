package org.eclipse.core.runtime.karaoke;

/**
 * A type of MIDI port that is available.
 */
public enum PortType {
   /**
    * Input Hardware only
    */
   INPUT_HW_ONLY,
   /**
   * Output (includes software)
   */
   OUTPUT_ONLY,
   /**
    * Output Hardware only
    */
   OUTPUT_HW_ONLY;
}
