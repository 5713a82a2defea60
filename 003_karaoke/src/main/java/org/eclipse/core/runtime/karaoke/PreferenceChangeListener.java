/*
 * Dispatches preference changes to the view it was given: "trPr" updates the background mode,
 * "plcPr" or "flcPr" the lyrics panel colours, "fontPr" the font, "bgImPr" the background image
 * and "lines" the lines; other keys do nothing.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

final class PreferenceChangeListener implements IPropertyChangeListener {
	private VM lyricsView;

	PreferenceChangeListener(VM lyricsView) {
		this.lyricsView = lyricsView;
	}

	public final void propertyChange(PropertyChangeEvent event) {
		String property = event.getProperty();
		if (property.equals("trPr")) {
			lyricsView.updateBackgroundMode();
		}
		if (property.equals("plcPr") | property.equals("flcPr")) {
			// The lyrics panel may not exist yet, so colour changes are skipped while it is null.
			if (lyricsView.lyricsPanel != null)
				lyricsView.lyricsPanel.updateColors();
		}

		if (property.equals("fontPr")) {
			lyricsView.updateFont();
		}

		if (property.equals("bgImPr")) {
			lyricsView.reloadBackground();
		}
		
		if (property.equals("lines")) {
			lyricsView.updateLines();
		}
	}
}
