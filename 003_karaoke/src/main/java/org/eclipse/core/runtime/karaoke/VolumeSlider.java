/*
 * Specializes SliderBase so the slider reads and writes MidiRouter's volume, shows a volume
 * tooltip and does nothing on release; the InstrumentPanel argument is not stored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * A slider that changes the volume.
 */
final class VolumeSlider extends SliderBase {

	public VolumeSlider(InstrumentPanel owner, Composite main, GridData layoutData) {
		super(main, layoutData);
	}

	@Override
	protected final void setupTooltip() {
		// The base setup runs first, and its tooltip text is then replaced with the volume
		// caption.
		super.setupTooltip();
		slider.setToolTipText(Messages.Volume);
	}

	@Override
	protected final void onRelease() {
	}
	
	@Override
	protected final void setValue(int value) {
		MidiRouter.getInstance().setVolume(value);
	}
	
	@Override
	protected final int getValue() {
		return MidiRouter.getInstance().getVolume();
	}
}
