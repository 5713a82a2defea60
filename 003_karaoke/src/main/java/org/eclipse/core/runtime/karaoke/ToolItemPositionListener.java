package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.IToolBarManager;

/**
 * On each position update, adds to the keyboard item whether the keyboard output is connected.
 */
final class ToolItemPositionListener implements PositionListener, Runnable {
	private final LabelledToolItem item;

	private final IToolBarManager toolBar;

	/**
	 * view is unused; only the item and the tool bar are kept.
	 */
	ToolItemPositionListener(VSK view, LabelledToolItem item, IToolBarManager toolBar) {
		this.item = item;
		this.toolBar = toolBar;
	}

	/**
	 * Runs on the position timer thread, so the text is set on the display thread.
	 */
	public void update() {
		DisplayProvider.getDisplay().asyncExec(this);
	}

	/** The tool bar is only laid out again when the text changed. */
	public void run() {
		String text = item.getLabel() + " ("
				+ (MidiState.getOutputReceiver() != null ? VMX.midiStateConnected
						: VMX.midiStateNotConnected) + ")";
		if (!text.equals(item.getText())) {
			item.setText(text);
			toolBar.update(true);
		}
	}
}
