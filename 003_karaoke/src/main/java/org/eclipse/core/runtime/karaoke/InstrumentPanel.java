/*
 * Builds a two-column, margin-free group holding a volume slider, an initially empty label and a
 * main ChannelRow preset from the "selectedInstrument" preference. The DisplayNameListener
 * registered with PlaybackTransport later fills the label through SetLabelTask, which reads this
 * class's package-visible label and owner fields. Choosing an instrument in the row goes through
 * InstrumentSelectListener, which stores the preference and relayouts the owner.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Group with the volume slider, the instrument selection and a label showing
 * the current instrument.
 */
final class InstrumentPanel {
	final VMX owner;

	private Group group;

	Label label;

	public InstrumentPanel(VMX owner, Composite parent) {
		this.owner = owner;

		group = new Group(parent, SWT.SHADOW_NONE);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
		group.setText(Messages.CV_23);
		group.setToolTipText(Messages.VMX_0);
		GridLayout layout = new GridLayout(2, false);
		layout.verticalSpacing = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.marginWidth = 0;
		group.setLayout(layout);

		GridData volumeData = new GridData(SWT.LEFT, SWT.TOP, false, false);
		// Spanning three rows keeps the slider alone in the first column, so the label is placed
		// in the second column beside it.
		volumeData.verticalSpan = 3;
		new VolumeSlider(this, group, volumeData);
		
		label = new Label(group, SWT.LEFT);
		label.setText("");
		new ChannelRow(group, PanelType.MAIN, PluginActivator
				.getPlugin().getPreferenceStore().getInt("selectedInstrument"), "", new InstrumentSelectListener(this));
		PlaybackTransport.addListener(new DisplayNameListener(this));
	}

}
