package org.eclipse.core.runtime.kko.junit;

import org.eclipse.core.runtime.karaoke.PlaybackTransport;
import org.eclipse.core.runtime.karaoke.TransportCommand;
import org.eclipse.jface.action.Action;

/**
 * Development menu: loads the current song's MIDI sequence into the player without playing it.
 */
public final class ActionPreparationMidiForKko extends Action {

	private static final ActionPreparationMidiForKko instance = new ActionPreparationMidiForKko();

	public static ActionPreparationMidiForKko getInstance() {
		return instance;
	}

	private ActionPreparationMidiForKko() {
		setText("Prepare MIDI"); //$NON-NLS-1$
		setId("kko.preparationMidi"); //$NON-NLS-1$
	}

	@Override
	public void run() {
		PlaybackTransport.handleCommand(TransportCommand.LOAD_SEQUENCE);
	}
}
