/*
 * Static SWT helpers for display lookup, the shell cursor and string truncation, plus an instance
 * that tracks the instrument chosen in preferences and, when it changes, sends a MIDI program
 * change on the keyboard channel to MidiSender and, unless muted, to the active receiver.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.ShortMessage;

import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

public class DisplayProvider {

	public static Display getDisplay(){
		// Off the UI thread getCurrent returns null, so the default display is used.
		Display d = Display.getCurrent();
		if (d==null) d = Display.getDefault();
		return d;
	}
	
	public static void setCursor(Cursor cursor) {
		if (DisplayProvider.getDisplay().getActiveShell()!=null)
		    DisplayProvider.getDisplay().getActiveShell().setCursor(cursor);
		else Log.println("----- ERROR: -----Common.getDisplay().getActiveShell()==null");
	}

	/**
	 * With maxLength below 3 and a longer s, substring gets a negative end index and throws.
	 */
	public static String truncate(String s, int maxLength, boolean appendDots ) {
		if (s.length()<=maxLength) return s;
		// Keeps maxLength-3 characters plus "...", so the result is maxLength long; ("abcdefgh", 6)
		// gives "abc...".
		return s.substring(0,maxLength-3)+"...";
	}
	
	int instrument = PluginActivator.getPlugin().getPreferenceStore().getInt("selectedInstrument");
	/**
	 * Starts equal to instrument, so the first sendInstrument sends nothing until the value
	 * changes or resetInstrument runs.
	 */
	int lastInstrument = instrument;
	
	DisplayProvider(MidiRouter router){
    }
    
    public void registerListener() {
        PluginActivator.getPlugin().getPreferenceStore().addPropertyChangeListener(new InstrumentSelectionListener( this));
    }
    
    public void sendInstrument () {
        if (lastInstrument!=instrument) {
        	if (MidiKeyboard.getKeyboard().getChannel()!=-1) {
	        	ShortMessage msg = new ShortMessage();
	            try {
					msg.setMessage(ShortMessage.PROGRAM_CHANGE, MidiKeyboard.getKeyboard().getChannel(), instrument, 0);
				} catch (InvalidMidiDataException e) {
	        		Log.logStatus(e);
				}
	            MidiSender.send(msg);
	        	if (!MidiState.muted)
		            MidiState.activeReceiver.send(msg,-1L);
    		}    
            // Updated even when the channel is -1, so that change is not resent later.
            lastInstrument = instrument;
        }
    }
    
    public void resetInstrument(){
    	// Forces the next sendInstrument to send the current instrument, unless that is also -1.
    	lastInstrument =-1;
    }
}
