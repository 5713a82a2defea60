package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Scale;

/**
 * Snaps the tempo slider to round values and updates the tooltip and the
 * speed.
 */
final class TempoSelectionListener implements SelectionListener {
	private int value;

	private TempoControl tempo;

	TempoSelectionListener(TempoControl tempo) {
		this.tempo = tempo;
	}

	/**
	 * Values within 5 of 50, 100, 150, 200 or 250 snap to that value, so 97 becomes 100; 0 becomes
	 * 5, and the slider then moves to 300 - value.
	 */
	public final void widgetSelected(SelectionEvent event) {
		value = 300 - ((Scale) event.widget).getSelection();
		// Scale out 0
		value = value <= 0 ? 5 : value;

		// Scale in at these values
		value = value <= 55 && value >= 45 ? 50 : value;
		value = value <= 105 && value >= 95 ? 100 : value;
		value = value <= 155 && value >= 145 ? 150 : value;
		value = value <= 205 && value >= 195 ? 200 : value;
		value = value <= 255 && value >= 245 ? 250 : value;

		tempo.slider.setSelection(300 - value);

		tempo.updateTooltip();
	}

	public final void widgetDefaultSelected(SelectionEvent event) {
	}
}
