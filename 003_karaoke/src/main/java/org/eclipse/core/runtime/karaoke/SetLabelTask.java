/*
 * Runs on the display thread to show the text, prefixed with "-> " and passed through
 * DisplayProvider.truncate with 12, as the panel label, set its tooltip, and relayout both the
 * label's parent and the owning view.
 */
package org.eclipse.core.runtime.karaoke;

final class SetLabelTask implements Runnable {
	private String text;

	private String tooltip;

	private InstrumentPanel panel;

	SetLabelTask(InstrumentPanel panel, String text, String tooltip) {
		this.panel = panel;
		this.text = text;
		this.tooltip = tooltip;
	}

	public final void run() {
		panel.label.setText(DisplayProvider.truncate("-> " + text, 12, true));
		panel.label.setToolTipText(tooltip);
		panel.label.getParent().layout();
		panel.owner.relayout();
	}

}
