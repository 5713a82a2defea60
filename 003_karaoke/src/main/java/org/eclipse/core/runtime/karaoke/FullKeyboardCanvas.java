package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * The keyboard with the key range of the configured MidiKeyboard, following changes of the
 * "mkmPr" preference.
 */
final class FullKeyboardCanvas extends KeyboardCanvas implements IPropertyChangeListener,
		DisposeListener {

	/** When true, the parent is sized to its content each time the range changes. */
	private final boolean resizeParent;

	private final IPreferenceStore store;

	/**
	 * toolBar is unused; the view adds its own items.
	 */
	FullKeyboardCanvas(Composite parent, int style, boolean resizeParent, GridData layoutData,
			KeyboardSettings settings, IToolBarManager toolBar) {
		super(parent, style, settings);
		this.resizeParent = resizeParent;
		setLayoutData(layoutData);
		applyKeyboard();
		store = PluginActivator.getPlugin().getPreferenceStore();
		store.addPropertyChangeListener(this);
		addDisposeListener(this);
	}

	public void widgetDisposed(DisposeEvent e) {
		store.removePropertyChangeListener(this);
	}

	void applyKeyboard() {
		MidiKeyboard keyboard = MidiKeyboard.getKeyboard();
		setRange(keyboard.getLowestKey(), keyboard.getHighestKey());
		if (resizeParent) {
			getParent().setSize(getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT));
			getParent().layout(true);
		}
	}

	/**
	 * A new keyboard model is built from the preferences, then shown.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("mkmPr"))
			getDisplay().asyncExec(new KeyboardResetTask(this));
	}
}
