/*
 * Stores each value chosen in the main channel row under the "selectedInstrument" preference, then
 * asks the owning view to relayout.
 */
package org.eclipse.core.runtime.karaoke;

final class InstrumentSelectListener implements ValueCallback {
	private InstrumentPanel panel;

	InstrumentSelectListener(InstrumentPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onChange(int value) {
		PluginActivator.getPlugin().getPreferenceStore().setValue("selectedInstrument", value);
		panel.owner.relayout();
	}

}
