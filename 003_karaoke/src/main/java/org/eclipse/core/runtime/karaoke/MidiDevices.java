package org.eclipse.core.runtime.karaoke;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;
import javax.sound.midi.SysexMessage;

/** 
 * Operations on the MIDI system, such as examining devices.
 */
public final class MidiDevices {
   /**
    * Shared by all callers and never cleared once set; a failed load leaves it null, so the next
    * call tries the system again.
    */
   private static Instrument[] cachedInstruments = null;

   /**
    * Tells if a given message is a channel message
    * @param msg - a MIDI message
    * @return true if and only if the given message is a channel message
    */
   public static boolean isChannelMessage(final MidiMessage msg) {
      if (msg instanceof ShortMessage) {
         // getCommand() keeps only the high nibble, so every system status 0xF0 to 0xFF (e.g. 0xF8
         // clock, 0xFE active sensing) reads as 0xF0 and is rejected here, not just SysEx.
         if (((ShortMessage) msg).getCommand() == SysexMessage.SYSTEM_EXCLUSIVE) {
            return false;
         }
         return true; // Voice Category Status
      }
      // SysexMessage and MetaMessage are not ShortMessages, so they always end here.
      return false;
   }

   /**
    * Loads the default instrument set supplied by the system.
    * @return the default instruments
    * @throws SoundbankUnavailableException if no default sound bank is
    *         available or it cannot be loaded
    */
   public static Instrument[] loadDefaultInstruments() throws SoundbankUnavailableException {
      // Callers get the same array instance, so a change to it is seen by every later caller.
      if (cachedInstruments != null) {
         return cachedInstruments;
      }
      
      try {
         final Synthesizer synthe = MidiSystem.getSynthesizer();
         synthe.open();
      
         final Soundbank soundbank = synthe.getDefaultSoundbank();
         // The synthesizer is closed before the instruments are read; only the soundbank reference
         // is kept.
         synthe.close();

         if (soundbank == null) {
            Log.logErrorMessage("No soundbank.");
            // This exception is caught by the catch below, logged, and replaced by a new one at
            // the end.
            throw new SoundbankUnavailableException();
         }
         cachedInstruments = soundbank.getInstruments();
         return cachedInstruments;
         
      } catch (final Exception e) {
         // Lots of things can go wrong when reading from the audio system
         // (MidiUnavailableException, IllegalArgumentException, SecurityException).
         Log.logStatus(e);
      }
      throw new SoundbankUnavailableException();
   }
   
   /**
    * Describes the MIDI devices attached to the system.
    * @param showInput currently not used
    * @param showOutput currently not used
    * @return a String describing the MIDI devices
    */
   public static String describeDevices(final boolean showInput,
                                        final boolean showOutput) {
      String allDeviceStrings = "";
      allDeviceStrings += "Available MIDI Devices:\n";
      
      // Get the collection of general device information:
      MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
      for (int i = 0; i < info.length; i++) {
         try {
            final MidiDevice device = MidiSystem.getMidiDevice(info[i]);
            // getMaxTransmitters()/getMaxReceivers() return -1 for "unlimited", so testing != 0
            // counts those as available.
            final boolean input = device.getMaxTransmitters() != 0;
            final boolean output = device.getMaxReceivers() != 0;
            if (input || output) {
               // The number is the index in the system list, so it has gaps where devices are
               // skipped. A line looks like "2\tIN OUT\t\tlabel (name), vendor, version,
               // description".
               allDeviceStrings += i + "\t" +
                                   (input ? "IN " : "") + (output ? "OUT" : "") +
                                   "\t\t" + getDeviceLabel(info[i]) +
                                   " (" + info[i].getName() + "), " + info[i].getVendor() +
                                   ", " + info[i].getVersion() +
                                   ", " + info[i].getDescription() +
                                   "\n";
            }
         } catch (final MidiUnavailableException mue) {
            // skip devices that cannot be opened
         }
      }
      // Only an empty system list adds this; if every device is skipped, the text is just the
      // header.
      if (info.length == 0) {
         allDeviceStrings += "[No devices available]\n";
      }
      
      return allDeviceStrings;
   }
   
   /**
    * An ASCII-only name is used as is. An empty name fails the match (the pattern needs one or
    * more characters) and falls through to the description checks.
    */
   private static String getDeviceLabel(final MidiDevice.Info info) {
      final Pattern p = Pattern.compile("\\p{ASCII}+");
      final Matcher m = p.matcher(info.getName()); 
       
      if (m.matches()) {
         return info.getName();
      }
      if (info.getDescription().equals("Windows MIDI_MAPPER")) {
         return "Microsoft MIDI Mapper";
      }
      if (info.getDescription().equals("Internal software synthesizer")) {
         return "Microsoft GS Wavetable SW Synth";
      }
      return info.getName();
   }

   /**
    * Returns a list of valid device names
    * @param type - What type of device names we want (for input, or output,
    *      and so on).
    * @return the device names
    */
   public static String[] getDeviceNames(final PortType type) {
      final ArrayList<String> deviceNames = new ArrayList<String>();
      // Always the first entry, so the result is never empty even with no devices.
      deviceNames.add("N-S-L");
      
      // Get the collection of general device information:
      MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
      for (int i = 0; i < info.length; i++) {
         try {
            final MidiDevice device = MidiSystem.getMidiDevice(info[i]);
            final boolean input = device.getMaxTransmitters() != 0;
            final boolean output = device.getMaxReceivers() != 0;
            
            // Exclusions test raw names and descriptions, but the list holds labels from
            // getDeviceLabel(), the same strings findDevice() matches.
            if (type == PortType.INPUT_HW_ONLY && input &&
                !info[i].getName().equals("Real Time Sequencer")) {
               deviceNames.add(getDeviceLabel(info[i]));
               
            }
            if (type == PortType.OUTPUT_HW_ONLY && output &&
                !info[i].getDescription().equals("Windows MIDI_MAPPER") &&
                !info[i].getDescription().equals("Internal software synthesizer") &&
                !info[i].getName().equals("Real Time Sequencer") &&
                !info[i].getName().equals("Java Sound Synthesizer")) {

               deviceNames.add(getDeviceLabel(info[i]));
               
            }
            // Unlike OUTPUT_HW_ONLY, this keeps the "Internal software synthesizer" device.
            if (type == PortType.OUTPUT_ONLY && output &&
                !info[i].getDescription().equals("Windows MIDI_MAPPER") &&
                !info[i].getName().equals("Real Time Sequencer") &&
                !info[i].getName().equals("Java Sound Synthesizer")) {
            
               deviceNames.add(getDeviceLabel(info[i]));
            }
         } catch (final MidiUnavailableException mue) {
            // skip devices that cannot be opened
         }
      }
      return deviceNames.toArray(new String[deviceNames.size()]);
   }

   /**
    * Returns a device specified by a label.
    * 
    * @param deviceLabel the label of the device
    * @param isOutput true to look for an output device, false for an input
    *        device
    * @return - The device that goes with the label, or null
    */
   public static MidiDevice.Info findDevice(final String deviceLabel,
                                            final boolean isOutput) {
      // Get the collection of general device information:
      final MidiDevice.Info[] info = MidiSystem.getMidiDeviceInfo();
      for (int i = 0; i < info.length; i++) {
         // Matches on the label, not the raw name. A device with this label but the wrong
         // direction is passed over, and the search goes on.
         if (getDeviceLabel(info[i]).equals(deviceLabel)) {
            try {
               final MidiDevice device = MidiSystem.getMidiDevice(info[i]);
               final boolean input = device.getMaxTransmitters() != 0;
               final boolean output = device.getMaxReceivers() != 0;
               if (output && isOutput) {
                  return info[i];
               }
               if (input && !isOutput) {
                  return info[i];
               }
            } catch (final MidiUnavailableException mue) {
               // skip devices that cannot be opened
            }
         }
      }
      // No device has this label in the wanted direction.
      return null;
   }
}
