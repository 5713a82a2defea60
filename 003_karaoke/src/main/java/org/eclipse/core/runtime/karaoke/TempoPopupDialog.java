/*
 * Popup with a horizontal slider for the playback tempo in percent, placed just below the tool
 * item that opened it. The slider starts from MidiState.tempoScale, and its TempoScaleListener
 * applies changes while it is dragged. Closing the popup writes the tempo then in effect into the
 * tool item text.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

final class TempoPopupDialog extends PopupDialog {
	private final ToolItem	item;
	private final ToolBar		bar;
	private final String		baseText;

	public TempoPopupDialog(final TempoDialogListener owner, ToolBar bar,
		ToolItem item, final String baseText) {
	  super(bar.getShell(), SWT.TOOL, true, true, false,
        false, null, null);
            
	  this.item = item;
		this.bar = bar;
		this.baseText = baseText;
	}

	/**
	 * Places the popup at the item's bottom-left corner in display coordinates. For example, an
	 * item at (40,0) with height 24, in a tool bar whose origin is at display (100,50), gives
	 * (140,74).
	 */
	protected final Point getInitialLocation(final Point initialSize) {
		final Rectangle buttonBounds = item.getBounds();
		final Point buttonPos = bar.toDisplay(new Point(buttonBounds.x,
			buttonBounds.y));
		buttonPos.y += buttonBounds.height;

		return buttonPos;
	}

	@Override
	public final Control createDialogArea(Composite parent) {
		parent.setLayout(new GridLayout(2, false));

		final Scale scale = new Scale(parent, SWT.HORIZONTAL);
		scale.setLayoutData(new GridData(200, 25));
		scale.setMinimum(0);
		scale.setMaximum(300);
		// The slider counts in percent, so a tempoScale of 1.0 selects 100.
		scale.setSelection((int) (MidiState.tempoScale * 100f));
		int sel = scale.getSelection();
		// A zero slider value is shown as 5 percent, matching the floor TempoScaleListener
		// applies, while the slider itself stays at 0.
		if (sel <= 0)
			sel = 5;

		final Label label = new Label(parent, SWT.LEFT);
		label.setText(String.valueOf(sel) + "%");

		// Arrow keys move the slider by 5 and page keys by 50.
		scale.setIncrement(5);
		scale.setPageIncrement(50);
		scale.addSelectionListener(new TempoScaleListener(this, label));

		return parent;
	}

	// override default behaviour to set the tool item text accordingly
	@Override
	public final boolean close() {
		// The tool item text is rebuilt from the tempo in effect on close. The grandparent is laid out
		// again because the text width may change.
		int percentage = (int) (MidiState.tempoScale * 100f);
		// Same floor of 5 as the label. For example, a tempoScale of 0.75 gives baseText followed
		// by " 75%", and 0.0 gives " 5%".
		if (percentage <= 0)
			percentage = 5;
		item.setText(this.baseText + " " + String.valueOf(percentage) + "%");
		bar.getParent().getParent().layout();

		// The text is set before super.close() closes the popup.
		return super.close();
	}
}
