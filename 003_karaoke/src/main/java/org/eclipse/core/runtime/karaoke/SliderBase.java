package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scale;

/**
 * Vertical 0 to 127 volume slider, inverted like the tempo slider: selection = 127 - value. As
 * it stands it is the master volume: the transport's volume, handed to MidiRouter's master
 * volume once the slider is let go. It follows the volume commands.
 */
class SliderBase implements IPropertyChangeListener, SelectionListener, Listener, DisposeListener,
		Runnable {

	Scale slider;

	SliderBase(Composite parent, GridData layoutData) {
		slider = new Scale(parent, SWT.VERTICAL);
		layoutData.heightHint = 110;
		slider.setLayoutData(layoutData);
		slider.setMinimum(0);
		slider.setMaximum(127);
		slider.setIncrement(1);
		slider.setPageIncrement(16);
		slider.setSelection(127 - getValue());
		setupTooltip();
		slider.addSelectionListener(this);
		slider.addListener(SWT.MouseUp, this);
		slider.addListener(SWT.KeyUp, this);
		onRelease();
		VolumeIncreaseAction.getInstance().addPropertyChangeListener(this);
		VolumeDecreaseAction.getInstance().addPropertyChangeListener(this);
		slider.addDisposeListener(this);
	}

	public void widgetSelected(SelectionEvent e) {
		refresh();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/** The slider is let go: a mouse button or key comes up. */
	public void handleEvent(Event e) {
		onRelease();
	}

	public void widgetDisposed(DisposeEvent e) {
		VolumeIncreaseAction.getInstance().removePropertyChangeListener(this);
		VolumeDecreaseAction.getInstance().removePropertyChangeListener(this);
	}

	protected void setupTooltip() {
		slider.setToolTipText(Messages.VolCnt_0 + ": " + getValue());
	}

	protected void onRelease() {
		MidiRouter.getInstance().setMasterVolume(getValue());
	}

	protected void setValue(int value) {
		PlaybackTransport.getInstance().setVolume(value);
	}

	protected int getValue() {
		return PlaybackTransport.getVolume();
	}

	/** Takes the value from the slider position. */
	final void refresh() {
		setValue(127 - slider.getSelection());
		setupTooltip();
	}

	/**
	 * A volume step moves the slider by one. Increase lowers the selection; decrease is the
	 * ValueIncrementer, which raises it.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("kko.commandVolumeIncrease")) {
			DisplayProvider.getDisplay().asyncExec(this);
		} else if (event.getProperty().equals("kko.commandVolumeDecrease")) {
			DisplayProvider.getDisplay().asyncExec(new ValueIncrementer(this));
			DisplayProvider.getDisplay().asyncExec(new SliderReleaseTask(this));
		}
	}

	/** The volume increase step: the selection goes down by one. */
	public void run() {
		if (!slider.isDisposed()) {
			slider.setSelection(Math.max(0, slider.getSelection() - 1));
			refresh();
			onRelease();
		}
	}
}
