package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Builds the player's tool bar into the parent: the state image, the transport buttons and the time
 * label in the first row, then tempo, repeat mode, MIDI device, loop range and MIDI mode below.
 * Follows the transport's state ("1" to "4"), song length ("T") and position.
 */
public class ToolBarFactory implements IPropertyChangeListener, PositionListener {
	/** Shown for the stored "N-S-L" device, which means no MIDI output. */
	public static final String NO_DEVICE_LABEL = Messages.MCV_21;

	volatile boolean busy;

	long lastPosition;

	String currentTimeText = "00:00";

	String totalTimeText = "00:00";

	Label timeLabel;

	Label statusWidget;

	Image playImage;

	Image pauseImage;

	Image stopImage;

	private final PeriodicTimeUpdater positionUpdater = new PeriodicTimeUpdater(this);

	public ToolBarFactory(final Composite parent, final boolean karaokeMode) {
		parent.setLayout(new GridLayout(3, false));
		playImage = PluginActivator.loadImage("play.gif");
		pauseImage = PluginActivator.loadImage("pause.gif");
		stopImage = PluginActivator.loadImage("stop.gif");

		statusWidget = new Label(parent, SWT.NONE);
		statusWidget.setImage(stopImage);

		final ToolBar transport = new ToolBar(parent, SWT.FLAT);
		addButton(transport, PluginActivator.loadImage("previous.gif"), PreviousAction.getInstance().getText(),
			new PreviousSelectionListener(this));
		addButton(transport, PluginActivator.loadImage("rewind.gif"), RewindAction.getInstance().getText(),
			new RewindSelectionListener(this));
		addButton(transport, playImage, PlayAction.label, new PlaySelectionListener(this));
		addButton(transport, stopImage, StopAction.getInstance().getText(), new StopSelectionListener(this));
		addButton(transport, PluginActivator.loadImage("forward.gif"), FastForwardAction.getInstance().getText(),
			new FastForwardSelectionListener(this));
		addButton(transport, PluginActivator.loadImage("next.gif"), NextAction.getInstance().getText(),
			new NextSelectionListener(this));

		// Disabled until the transport reports a song length.
		timeLabel = new Label(parent, SWT.NONE);
		timeLabel.setText(currentTimeText + " / " + totalTimeText);
		timeLabel.setEnabled(false);

		final ToolBar options = new ToolBar(parent, SWT.FLAT | SWT.RIGHT);
		options.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false, 3, 1));

		// Same text as TempoPopupDialog.close gives it.
		int percentage = (int) (MidiState.tempoScale * 100f);
		if (percentage <= 0)
			percentage = 5;
		final ToolItem tempo = new ToolItem(options, SWT.PUSH);
		tempo.setText(Messages.MCV_8 + " " + percentage + "%");
		tempo.setToolTipText(Messages.CV_18);
		tempo.addSelectionListener(new TempoDialogListener(this, Messages.MCV_8));

		RepeatModeControl.install(options, karaokeMode);
		new MidiDeviceToolItem(this, options);

		final ToolItem range = new ToolItem(options, SWT.DROP_DOWN);
		range.setText(Messages.GTTD_10);
		range.addSelectionListener(new RangeMenuListener(parent));

		new StatusToolItem(options, new ToolBarRefresher(this, options));

		PlaybackTransport.addListener(this);
		PlaybackTransport.addPositionListener(this);
	}

	private static void addButton(final ToolBar bar, final Image image, final String tip,
		final SelectionListener listener) {
		final ToolItem item = new ToolItem(bar, SWT.PUSH);
		item.setImage(image);
		item.setToolTipText(tip);
		item.addSelectionListener(listener);
	}

	final boolean isBusy() {
		return busy;
	}

	final void setBusy(final boolean value) {
		busy = value;
	}

	/**
	 * Transport events come on any thread, so the widgets are updated on the display thread. "T"
	 * carries the length in microseconds as its old value.
	 */
	@Override
	public final void propertyChange(final PropertyChangeEvent event) {
		if (timeLabel.isDisposed())
			return;
		final String property = event.getProperty();

		if (property.equals("T")) {
			final TimeLabelUpdater updater = new TimeLabelUpdater(this);
			updater.setTime(((Long) event.getOldValue()).longValue());
			timeLabel.getDisplay().asyncExec(updater);
		} else if (property.equals("1") || property.equals("2") || property.equals("3")
			|| property.equals("4")) {
			final ImageStateUpdater updater = new ImageStateUpdater(this);
			updater.setState(property);
			timeLabel.getDisplay().asyncExec(updater);
		}
	}

	/** Called by the transport's position timer and on stop. */
	@Override
	public final void update() {
		if (!timeLabel.isDisposed())
			timeLabel.getDisplay().asyncExec(positionUpdater);
	}
}
