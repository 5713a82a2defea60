/*
 * Passes each property change's new value to the router as its new main-channel mask, cast to
 * boolean[] whatever the property name.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

final class ChannelMaskListener implements IPropertyChangeListener {

	private MidiRouter router;

	ChannelMaskListener(MidiRouter receiver) {
		router = receiver;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		router.setMainChannels((boolean[]) event.getNewValue());
	}
}
