/*
 * Copies the new value of a "selectedInstrument" property change into the selector's instrument
 * field, ignoring other properties; that value must be an Integer or the cast throws.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

final class InstrumentSelectionListener implements IPropertyChangeListener {

	private DisplayProvider selector;

	InstrumentSelectionListener(DisplayProvider selector) {
		this.selector = selector;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("selectedInstrument")) {
			selector.instrument =
				(Integer) event.getNewValue();
		}
	}
}
