package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;

/**
 * Paints the keys of the keyboard chosen on the MIDI keyboard page across the preview canvas;
 * keys held on the input device take the colour of the keyboard's channel.
 */
final class PreviewPaintListener implements PaintListener {
	private final WPPMK page;

	PreviewPaintListener(WPPMK page) {
		this.page = page;
	}

	public void paintControl(PaintEvent e) {
		MidiKeyboard keyboard = page.currentSettings;
		if (keyboard == null)
			return;
		int low = keyboard.getLowestKey(), high = keyboard.getHighestKey();
		Point size = page.previewCanvas.getSize();
		Color[] fill = new Color[high - low + 1];
		for (int k = low; k <= high; k++)
			if (InputReceiver.held[k])
				fill[k - low] = KeyboardCanvas.getChannelColors()[keyboard.getChannel()];
		KeyboardCanvas.paintKeys(e.gc, low, high,
				Math.max(2, size.x / KeyboardCanvas.whitesBefore(high + 1, low)), size.y, fill);
	}
}
