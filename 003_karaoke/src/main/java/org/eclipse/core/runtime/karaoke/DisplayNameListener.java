/*
 * On a property change under the key "ESD", queues a SetLabelTask on the workbench display that
 * shows the new value as the panel label and the old value as its tooltip.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWTException;

/**
 * Listens for instrument name property changes.
 */
final class DisplayNameListener implements IPropertyChangeListener {
	private InstrumentPanel panel;

	DisplayNameListener(InstrumentPanel panel) {
		this.panel = panel;
	}

	public final void propertyChange(PropertyChangeEvent event) {
		if (event.getProperty().equals("ESD")) {
			try {
				PluginActivator.getPlugin().getWorkbench().getDisplay().asyncExec(
						new SetLabelTask(panel, (String) event.getNewValue(), (String) event.getOldValue()));
			} catch (SWTException e) {
				Log.logError(e);
			}
		}
	}
}
