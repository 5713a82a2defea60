package org.eclipse.core.runtime.kko.junit;

import org.eclipse.core.runtime.karaoke.LicenseManager;
import org.eclipse.core.runtime.karaoke.Log;
import org.eclipse.core.runtime.karaoke.MidiKeyboard;
import org.eclipse.core.runtime.karaoke.MidiState;
import org.eclipse.core.runtime.karaoke.PlaybackTransport;
import org.eclipse.jface.action.Action;

/**
 * Development menu: prints the state of the player, the practice mode, the keyboard and the
 * licence, to check them while testing.
 */
public final class ActionTestKko extends Action {

	private static final ActionTestKko instance = new ActionTestKko();

	public static ActionTestKko getInstance() {
		return instance;
	}

	private ActionTestKko() {
		setText("Test"); //$NON-NLS-1$
		setId("kko.testKko"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		PlaybackTransport transport = PlaybackTransport.getInstance();
		Log.println("Song: " + PlaybackTransport.getCurrentDescription() + ", position " //$NON-NLS-1$ //$NON-NLS-2$
				+ transport.getMicrosecondPosition() + " of " + transport.getDuration() //$NON-NLS-1$
				+ " us, tempo factor " + transport.getTempoFactor()); //$NON-NLS-1$
		Log.println("Mode " + MidiState.getMode() + ", prompt " + MidiState.getVisibility() + ", enabled " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ MidiState.isEnabled() + ", muted " + MidiState.muted + ", notes view " + MidiState.isFlagged()); //$NON-NLS-1$ //$NON-NLS-2$
		MidiKeyboard keyboard = MidiKeyboard.getKeyboard();
		Log.println("Keyboard in " + keyboard.getInputDevice() + ", out " + keyboard.getOutputDevice() //$NON-NLS-1$ //$NON-NLS-2$
				+ ", channel " + keyboard.getChannel()); //$NON-NLS-1$
		Log.println("Licence " + LicenseManager.getInstance().getStatus()); //$NON-NLS-1$
	}
}
