/*
 * Reacts to a T property change from the playback transport by normalizing the stored repeat mode
 * and then refreshing the repeat item text.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

final class RepeatPreferenceListener implements IPropertyChangeListener {
	@Override
	public final void propertyChange(final PropertyChangeEvent event) {
		if (event.getProperty().equals("T")) {
			RepeatModeControl.normalizeRepeatMode();
			// SWT widgets may only be changed on the display thread, so the text update is queued
			// there with asyncExec.
			DisplayProvider.getDisplay().asyncExec(
				new RepeatTextRefresher(this));
		}
	}
}
