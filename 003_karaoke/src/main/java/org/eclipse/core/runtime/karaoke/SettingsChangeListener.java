package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Listens for preference changes.
 */
final class SettingsChangeListener implements IPropertyChangeListener {
	MixerPanel owner;

	SettingsChangeListener(MixerPanel owner) {
		this.owner = owner;
	}

	/**
	 * The reset and the rebuild run through syncExec, so this returns only after the panel is rebuilt;
	 * nothing is rebuilt while owner.parent is null.
	 */
	public final void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("SLB")) {
			if (owner.parent != null)
				DisplayProvider.getDisplay().syncExec(new MixerResetTask(this));
		} else if (event.getProperty().equals("51")) {
			if (owner.parent != null)
				DisplayProvider.getDisplay().syncExec(new MixerRebuildTask(this));
		} else if (event.getProperty().equals("1")) {
			// Resend the program of every channel that has one
			ChannelProgramState state = owner.state;
			// Covers indices 0 to 15, so programs needs at least 16 entries; -1 means no program
			// and is skipped.
			for (int i = 0; i <= 15; i++)
				if (state.programs[i] != -1)
					state.sendProgram(i, state.programs[i]);
		}
	}

}
