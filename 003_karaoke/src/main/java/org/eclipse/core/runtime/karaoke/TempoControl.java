/*
 * Builds a vertical Scale with a caption, where slider position s stands for a tempo of 300 - s
 * percent. updateTooltip turns the position back into a percentage, shows it and passes it to
 * TempoAction.setSpeed; every path that moves the slider (its selection listener and the up, down
 * and reset tasks) calls it afterwards. Property changes from the two tempo actions and
 * PlaybackTransport are handed to the display thread as those tasks.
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

/**
 * Vertical slider for changing the tempo.
 */
final class TempoControl implements IPropertyChangeListener {

	Scale slider;

	public TempoControl(VMX owner, Composite parent) {
		Composite mainPanel = new Composite(parent, SWT.SHADOW_NONE);
		mainPanel.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		mainPanel.setLayout(layout);

		slider = new Scale(mainPanel, SWT.VERTICAL);
		Label label = new Label(mainPanel, SWT.CENTER);
		label.setText(Messages.MCV_8);
		label.setToolTipText(Messages.CV_18);
		label.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		GridData scaleParams = new GridData();
		scaleParams.heightHint = 110;

		slider.setLayoutData(scaleParams);
		slider.setMinimum(0);
		slider.setMaximum(300); // Scale to 300%
		// Inverse of updateTooltip: a tempoScale of 1.0 gives position 300 - 100 = 200, which
		// reads back as 100%.
		slider.setSelection(300 - (int) (MidiState.tempoScale * 100));
		slider.setIncrement(5); // 5% increments
		slider.setPageIncrement(50); // 50% steps
		updateTooltip();
		slider.addSelectionListener(new TempoSelectionListener(this));
		IncreaseTempoAction.getInstance().addPropertyChangeListener(this);
		DecreaseTempoAction.getInstance().addPropertyChangeListener(this);
		PlaybackTransport.addListener(this);
	}

	final synchronized void updateTooltip() {
		int value = slider.getSelection();
		value = 300 - value; // Scale inversion

		// Scale out 0
		if (value <= 0)
			value = 5;

		// Position 300 would mean 0%, so it is raised to 5% before display and setSpeed; position
		// 250 gives 50% and speed 0.5.
		slider.setToolTipText(Messages.MCV_8 + ": " + String.valueOf(value) + "%");
		TempoAction.setSpeed(value / 100.0f);
	}

	public final void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("kko.commandIncreaseTempo")) {
			// The increase is posted with asyncExec, while the decrease and the "T" reset use
			// syncExec and wait until the slider has moved.
			DisplayProvider.getDisplay().asyncExec(new TempoUpTask(this));
		}

		if (event.getProperty().equals("kko.commandDecreaseTempo")) {
			DisplayProvider.getDisplay().syncExec(new TempoDownTask(this));
		}

		// A "T" property change puts the slider back at 100% through TempoResetTask.
		if (event.getProperty().equals("T")) {
			DisplayProvider.getDisplay().syncExec(new TempoResetTask(this));
		}
	}

}
