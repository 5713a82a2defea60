/*
 * Turns each slider move into a tempo factor. It raises zero to 5 percent and snaps values within
 * 3 of 50, 100, 150, 200 or 250 to that mark. It then updates the percent label and passes
 * value/100 to TempoAction.setSpeed.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

final class TempoScaleListener implements SelectionListener {
	private float tempoFactor;
	private int value;
	private final Label label;

	TempoScaleListener(final TempoPopupDialog owner, final Label _label) {
		this.label = _label;
	}

	public final void widgetSelected(final SelectionEvent event) {
		value = ((Scale) event.widget).getSelection();

		// The slider minimum is 0, so this keeps a zero factor from ever reaching setSpeed.
		if (value <= 0)
			value = 5;

		// For example, 98 snaps to 100 and gives a factor of 1.0, while 104 stays as it is and
		// gives 1.04.
		if (value <= 53 && value >= 47)
			value = 50;

		if (value <= 103 && value >= 97)
			value = 100;

		if (value <= 153 && value >= 147)
			value = 150;

		if (value <= 203 && value >= 197)
			value = 200;

		if (value <= 253 && value >= 247)
			value = 250;

		label.setText(String.valueOf(value) + "%");
		tempoFactor = (float) value / 100f;

		TempoAction.setSpeed(tempoFactor);
	}

	public final void widgetDefaultSelected(final SelectionEvent event) {}
}
