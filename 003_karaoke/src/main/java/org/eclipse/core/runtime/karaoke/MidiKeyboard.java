package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * The MIDI keyboard that is used to perform songs.
 */
public abstract class MidiKeyboard {
   /**
    * Pairs of display name and keyboard type.
    */
   public static final String[][] keyboardTable = { 
      {"Yamaha EZ-200",
       "YAMAHAEZ200"},
      {"Casio AP-24, 45, 80, 200, 400, 500",
       "AP-24"},
      {"Casio CDP-100",
       "CDP-100"},
      {"Casio CDP-200",
       "CDP-200"},
      {"Casio CTK-496, 700",
       "CTK-496"},
      {"Casio CTK-620L, 625L, 800, 810",
       "CTK-810"},
      {"Casio CTK-900",
       "CTK-900"},
      {"Casio CTK-2000, 3000, 4000, 5000",
       "CTK-2000"},
      {"Casio LK-40, 42, 43, 44, 45, 46",
       "LK-40"},
      {"Casio LK-50, 55, 56, 70",
       "LK-50"},
      {"Casio LK-73",
       "LK-73"},
      {"Casio LK-90, 92, 93, 94",
       "LK-90"},
      {"Casio LK-100",
       "LK-100"},
      {"Casio LK-160, 165, 200, 210, 215, 220, 230, 240, 270, 280",
       "LK-200"},
      {"Casio LK-300",
       "LK-300"},
      {"Casio PL-40",
       "PL-40"},
      {"Casio PX-110, 120, 200, 310, 320 (Privia)",
       "PX-110"},
      {"Casio PX-410 (Privia)",
       "PX-410"},
      {"Casio PX-500L (Privia)",
       "PX-500"},
      {"Casio PX-575 (Privia)",
       "PX-575"},
      {"Casio PX-720, 800 (Privia)",
       "PX-720"},
      {"Casio WK-110, 200, 500",
       "WK-110"},
      {"Casio WK-3300, 3800",
       "WK-3300"},
      {"Casio WK-8000",
       "WK-8000"},
      {"Novis NPN-939",
       "NOVISNPN939"},
      {Messages.MK_8,
       "SYNTH4"},
      {Messages.MK_9,
       "SYNTH5"},
      {Messages.MK_10,
       "SYNTH6"},
      {Messages.MK_11,
       "SYNTHP"},
      {Messages.MK_4,
       "MIDIK4"},
      {Messages.MK_5,
       "MIDIK5"},
      {Messages.MK_6,
       "MIDIK6"},
      {Messages.MK_7,
       "MIDIKP"},
      {Messages.MK_0,
       "SCK4"},
      {Messages.MK_1,
       "SCK5"},
      {Messages.MK_2,
       "SCK6"},
      {Messages.MK_3,
       "SCKP"},
   };
   
   /**
    * The currently configured MidiKeyboard
    */
   private static MidiKeyboard keyboard = null;
   
   /**
    * The output device
    */
   private static String outputDevice = "";
   
   /**
    * The input device
    */
   private static String inputDevice = null;
   
   /**
    * Constructor.
    */
   public MidiKeyboard() {
   }
   
   /**
    * For use if the user changes midi devices.
    */
   public static void reset() {
      // Clears and rebuilds at once from the preferences, so a changed device setting takes
      // effect.
      keyboard = null;
      getKeyboard();
   }
   
   /**
    * Gets the MidiKeyboard
    * @return a MidiKeyboard
    */
   public static MidiKeyboard getKeyboard() {
      // Built lazily on first use and kept until reset().
      if (keyboard != null) {
         return keyboard;
      }
      // Preference keys in create() order: type, output device, input device.
      keyboard = create(PluginActivator.getPlugin().
                        getPreferenceStore().getString("mkmPr"),
                        PluginActivator.getPlugin().
                           getPreferenceStore().getString("mkMOPr"),
                        PluginActivator.getPlugin().
                           getPreferenceStore().getString("mkMIPr"));
      return keyboard;
   }
   
   /**
    * Creates the MIDI keyboard.
    * @param type - The "type" of keyboard (maps to a model)
    * @param oDev - The output device name
    * @param iDev - The input device name
    * @return the MIDI keyboard
    */
   public static MidiKeyboard create(final String type,
                               final String oDev,
                               final String iDev) {
      // These fields are static, so every existing keyboard reports the devices from the latest
      // create() call.
      outputDevice = oDev;
      inputDevice = iDev;
      
      // type must not be null, since equals is called on it. Each string here is a second column
      // of keyboardTable; a table entry with no branch falls to the fallback below.
      if (type.equals("YAMAHAEZ200")) {
         return new YamahaKeyboard();
      } else if (type.equals("LK-40") ||
                 type.equals("LK-100") ||
                 type.equals("CTK-496")) {
         return new AllNotesOffKeyboard();
      } else if (type.equals("LK-50") || type.equals("LK-90") ||
                 type.equals("LK-200") || type.equals("LK-300") ||
                 type.equals("CTK-810") || type.equals("CTK-2000")) {
         return new StandardKeyboard();
      } else if (type.equals("LK-73")) {
         return new Lk73Keyboard();
      } else if (type.equals("CTK-900")) {
         return new Ctk900Keyboard();
      } else if (type.equals("PL-40") ||
                 type.equals("PX-500") ||
                 type.equals("CDP-200")) {
         return new Keys21To108Keyboard();
      } else if (type.equals("WK-110")) {
         return new Keys28To103Keyboard();
      } else if (type.equals("WK-3300")) {
         return new Wk3300Keyboard();
      } else if (type.equals("WK-8000") || type.equals("PX-410") ||
                 type.equals("PX-575")) {
         return new Wk8000Keyboard();
      } else if (type.equals("AP-24") || type.equals("CDP-100") ||
                 type.equals("PX-110") || type.equals("PX-720")) {
         return new ApKeyboard();
      } else if (type.equals("SCK4")) {
         // The 4, 5, 6 and P variants of SCK, MIDIK and SYNTH share the same argument pairs.
         return new EmptySlot(36, 84);
      } else if (type.equals("SCK5")) {
         return new EmptySlot(36, 96);
      } else if (type.equals("SCK6")) {
         return new EmptySlot(24, 96);
      } else if (type.equals("SCKP")) {
         return new EmptySlot(21, 108);
      } else if (type.equals("MIDIK4")) {
         return new ConnectedSlot(36, 84);
      } else if (type.equals("MIDIK5") || type.equals("NOVISNPN939")) {
         return new ConnectedSlot(36, 96);
      } else if (type.equals("MIDIK6")) {
         return new ConnectedSlot(24, 96);
      } else if (type.equals("MIDIKP")) {
         return new ConnectedSlot(21, 108);
      } else if (type.equals("SYNTH4")) {
         return new KeyLightsKeyboard(36, 84);
      } else if (type.equals("SYNTH5")) {
         return new KeyLightsKeyboard(36, 96);
      } else if (type.equals("SYNTH6")) {
         return new KeyLightsKeyboard(24, 96);
      } else if (type.equals("SYNTHP")) {
         return new KeyLightsKeyboard(21, 108);
      }
      // An unknown or empty type is logged and gets the same object as "SCKP".
      Log.logErrorMessage("Incorrect MidiKeyb type=" + type);
      return new EmptySlot(21, 108);
   }
   
   /**
    * Gets the output device name.
    * @return the name or ""
    */
   public String getOutputDevice() {
      return outputDevice;
   }
   
   /**
    * Gets the input device name.
    * @return the name or null
    */
   public String getInputDevice() {
      return inputDevice;
   }

   /**
    * Gets the MIDI channel of the keyboard.
    * @return The MIDI Channel (0-15) that the keyboard is set to.
    */
   public int getChannel() {
      // Zero-based, so 15 is the sixteenth channel; subclasses override it.
      return 15;
   }
   
   /**
    * Gets the octave shift for the keyboard.
    * @return The octave shift for the keyboard
    */
   public int getOctaveShift() {
      return -1;
   }
   
   /**
    * Gets the lowest key.
    * @return The lowest key
    */
   public abstract int getLowestKey();
   
   /**
    * Gets the highest key
    * @return The highest key
    */
   public abstract int getHighestKey();
   
   /**
    * Tells if a given key is within range.
    * @param note A key number (according to MIDI Key numbering)
    * @return true <em>iff</em> the key is within the MidiKeyb's range.
    */
   public final boolean isKeyInRange(final int note) {
      int lowB = getLowestKey();
      int highB = getHighestKey();
      // Both bounds are inclusive: with 36 to 96, keys 36 and 96 are in range, 35 and 97 are not.
      if (note < lowB || note > highB) {
         return false;
      }
      return true;
   }

   /**
    * Sends controller 120 ("All Sound Off") on the keyboard's channel.
    * 
    * @param synth Receiver to send the message to; ignored if null.
    */
   public void allNotesOff(final Receiver synth) {
      if (synth == null) {
         return;
      }
      final ShortMessage sMsg = new ShortMessage();
      try {
         // The channel must be 0 to 15 or setMessage throws; controller 120 with value 0 is MIDI
         // All Sound Off.
         sMsg.setMessage(ShortMessage.CONTROL_CHANGE, getChannel(), 120, 0);
      } catch (final InvalidMidiDataException imde) {
         imde.printStackTrace();
      }
      // A timestamp of -1 means no timestamp: the receiver acts on it at once.
      synth.send(sMsg, -1);
   }
   
   /**
    * Tells if the input device of this MidiKeyboard is enabled.
    * @return true <em>iff</em> the input device for this MidiKeyboard should
    *         be opened
    */
   public abstract boolean isInputEnabled();
   
   /**
    * Tells if the output device of this MidiKeyboard is enabled.
    * @return true <em>iff</em> the output device for this MidiKeyboard
    *         should be opened
    */
   public abstract boolean isOutputEnabled();
   
   /**
    * Determines whether a keyboard can be used for performances.
    * @return whether a keyboard can support "Record" mode
    */
   public boolean isRecordable() {
      return true;
   }
}
