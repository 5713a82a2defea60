/*
 * Builds a vertical Scale with a caption for MidiRouter's global shift, where position p stands
 * for a shift of 12 - p, so positions 0 to 24 cover +12 down to -12 and 12 means no shift.
 * updateTooltip shows the shift, with a plus sign when positive, and writes it back to MidiRouter;
 * the selection listener and the up, down and reset tasks call it after every move. Property
 * changes from the two transpose actions and PlaybackTransport become those tasks on the display
 * thread.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

final class TransposeControl implements IPropertyChangeListener {

	Scale slider;

	public TransposeControl(VMX owner, Composite parent) {
		Composite mainPanel = new Composite(parent, SWT.SHADOW_NONE);
		mainPanel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		mainPanel.setLayout(layout);

		slider = new Scale(mainPanel, SWT.VERTICAL);
		Label label = new Label(mainPanel, SWT.WRAP | SWT.CENTER);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		label.setText(Messages.CV_11);
		label.setToolTipText(Messages.CV_12);
		GridData scaleParams = new GridData();
		scaleParams.heightHint = 110;

		slider.setLayoutData(scaleParams);
		slider.setMinimum(0);
		slider.setMaximum(24);
		// Inverse of updateTooltip: a current shift of +3 gives position 24 - 15 = 9, which reads
		// back as 24 - 9 - 12 = +3.
		slider.setSelection(24 - (12 + MidiRouter.getInstance().getGlobalShift()));
		slider.setIncrement(1);
		slider.setPageIncrement(6);
		updateTooltip();
		slider.addSelectionListener(new TransposeSelectionListener(this));
		TransposeUpAction.getInstance().addPropertyChangeListener(this);
		TransposeDownAction.getInstance().addPropertyChangeListener(this);
		PlaybackTransport.addListener(this);
	}

	final synchronized void updateTooltip() {
		int value = slider.getSelection();
		value = 24 - value; // Scale inversion
		value -= 12; // Octave is the center.

		// Negative values already carry their minus sign and 0 gets none, so only positive shifts
		// need an added "+".
		slider.setToolTipText(Messages.CV_11 + ": " + (value > 0 ? "+" : "") + String.valueOf(value));
		MidiRouter.getInstance().setGlobalShift(value);
	}

	public final void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("kko.commandTransposeUp")) {
			// Up is posted with asyncExec, while down and the "T" reset use syncExec and wait
			// until the slider has moved.
			DisplayProvider.getDisplay().asyncExec(new TransposeUpTask(this));
		}

		if (event.getProperty().equals("kko.commandTransposeDown")) {
			DisplayProvider.getDisplay().syncExec(new TransposeDownTask(this));
		}
		
		if (event.getProperty().equals("T")) {
			DisplayProvider.getDisplay().syncExec(new TransposeResetTask(this));
		}
	}

}
