/*
 * Keyboard view: inside a scrolled composite it places a full-width FullKeyboardCanvas set to
 * KeyboardSettings.MAIN and adds a LabelledToolItem to the view's tool bar. Two listeners, each
 * built with the view, that tool item and the tool bar manager, are attached to the preference
 * store and to PlaybackTransport position updates; dispose detaches both. init sets the part name
 * before the superclass init.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class VSK extends ViewPart {
	private Composite scrollContent;

	public VSK() {
	}

	String title = "";

	private ToolbarTextListener toolbarTextListener;

	private ToolItemPositionListener positionListener;

	public void createPartControl(Composite parent) {
		VSK view;
		GridLayout gridLayout;
		Composite mainComposite;
		ScrolledComposite scrolledComposite;

		view = this;

		scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.BORDER);
		scrollContent = new Composite(scrolledComposite, SWT.NONE);
		scrolledComposite.setContent(scrollContent);

		mainComposite = view.scrollContent;

		// One column with no vertical gaps, so rows in the scrolled content stack tightly.
		gridLayout = new GridLayout(1, false);
		gridLayout.verticalSpacing = 0;
		mainComposite.setLayout(gridLayout);

		IViewSite viewSite = view.getViewSite();
		IActionBars actionBars = viewSite.getActionBars();

		IToolBarManager manager = actionBars.getToolBarManager();

		// Fills the width but keeps its own height rather than stretching vertically.
		GridData keyboardLayoutData = new GridData(SWT.FILL, SWT.TOP,
				true, false);
		new FullKeyboardCanvas(mainComposite, SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE, true,
				keyboardLayoutData, KeyboardSettings.MAIN, manager);

		LabelledToolItem statusToolItem = new LabelledToolItem(view);
		manager.add(statusToolItem);

		IPreferenceStore toolbarStore = Activator.getInstance()
				.getPreferenceStore();
		// Kept in a field so dispose can remove this exact instance from the store.
		toolbarTextListener = new ToolbarTextListener(view, statusToolItem, manager);
		toolbarStore.addPropertyChangeListener(toolbarTextListener);
		// Also kept for removal in dispose, since it is registered on PlaybackTransport rather
		// than on this view.
		positionListener = new ToolItemPositionListener(view, statusToolItem, manager);
		PlaybackTransport.addPositionListener(positionListener);
	}

	public void init(IViewSite site, IMemento memento) throws PartInitException {
		this.setPartName(Messages.SKV_8);
		super.init(site, memento);
	}

	public void setFocus() {
	}

	public void dispose() {
		// both are still null if the view is disposed before createPartControl has run
		if (toolbarTextListener != null) {
			Activator.getInstance().getPreferenceStore().removePropertyChangeListener(toolbarTextListener);
			PlaybackTransport.removePositionListener(positionListener);
		}
		super.dispose();
	}
}
