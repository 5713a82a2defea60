/*
 * On a "mkmPr" preference change, resets the toolbar button's text from its own label and updates
 * the toolbar manager; the view passed to the constructor is not kept.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Listens to preferences and updates the text of the toolbar button.
 */
final class ToolbarTextListener implements IPropertyChangeListener {
	private final LabelledToolItem button;

	private final IToolBarManager toolBar;

	ToolbarTextListener(VSK view, LabelledToolItem button, IToolBarManager toolBar) {
		this.button = button;
		this.toolBar = toolBar;
	}

	public final void propertyChange(PropertyChangeEvent event) {
		String property = event.getProperty();

		if (property.equals("mkmPr")) {
			button.setText(button.getLabel());
			// Passing true forces the manager to refresh even when it sees no structural change,
			// so the new text is shown.
			toolBar.update(true);
		}
	}
}
