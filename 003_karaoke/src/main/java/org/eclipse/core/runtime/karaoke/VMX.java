/*
 * View showing a scrollable control area: a three-column grid holding a group with tempo,
 * transpose and slider controls, then an instrument panel, with the shared mixer panel also
 * pointed at that grid composite. The ScrolledComposite does not size its content itself, so
 * relayout sets the content to its preferred size and lays it out again. The Runnable and property
 * change callbacks, setFocus, saveState and init add nothing beyond the superclass.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class VMX extends ViewPart implements Runnable, IPropertyChangeListener {
	private Composite contentComposite;
	public static final String midiStateConnected = Messages.MidiStateConnected;
	public static final String midiStateNotConnected = Messages.MidiStateNotConnected;

	public void createPartControl(Composite parent) {
		VMX view;
		Composite mainComposite;
		ScrolledComposite scrolledComposite;
		GridData gridData;
		GridLayout gridLayout;

		view = this;

		scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.BORDER);
		contentComposite = new Composite(scrolledComposite, SWT.NONE);

		scrolledComposite.setContent(contentComposite);

		mainComposite = contentComposite;

		view.setPartName(Messages.CV_0);

		mainComposite.setLayout(new GridLayout(3, false));

		view.controlGroup = new Group(mainComposite, SWT.SHADOW_NONE);

		gridData = new GridData(SWT.FILL, SWT.FILL, false, false);
		view.controlGroup.setLayoutData(gridData);

		// Zero spacing and margins make the group's four columns of controls sit edge to edge.
		gridLayout = new GridLayout(4, false);
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 0;

		view.controlGroup.setLayout(gridLayout);
		view.controlGroup.setText(Messages.CV_14);
		view.controlGroup.setToolTipText(Messages.VMX_1);

		new TempoControl(view, view.controlGroup);

		new TransposeControl(view, view.controlGroup);

		GridData labelLD = new GridData(SWT.LEFT, SWT.TOP, false, false);

		new SliderBase(view.controlGroup, labelLD);
		new InstrumentPanel(view, mainComposite);
		MixerPanel.getInstance().setParentComposite(mainComposite);

		relayout();
	}

	private Group controlGroup;

	/**
	 * Call after the contents change: computeSize with SWT.DEFAULT gives the preferred size, and
	 * layout(true, true) recomputes every descendant, not just direct children.
	 */
	final void relayout() {
		contentComposite.setSize(contentComposite.computeSize(SWT.DEFAULT,
				SWT.DEFAULT));
		contentComposite.layout(true, true);
		contentComposite.redraw();
	}

	public void setFocus() {
	}

	public void run() {
	}

	public void saveState(IMemento memento) {
		super.saveState(memento);
	}

	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
	}

	public void propertyChange(PropertyChangeEvent event) {
	}
}
