/*
 * Registers default values in the plugin's preference store: the lyrics font, colours for flcPr,
 * plcPr and the nt keys, and flags, strings and numbers such as trPr on, language auto and 8 lines
 * per page.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

import proguard.annotation.Keep;

@Keep
public class WPI extends AbstractPreferenceInitializer {
	public WPI() {
		super();
	}

	public void initializeDefaultPreferences() {
		IPreferenceStore store = PluginActivator.getPlugin()
				.getPreferenceStore();
		FontData lyricsFont;
		// The font face comes from the store's existing default font data; only the height and
		// style are replaced before it is stored back as the default.
		lyricsFont = PreferenceConverter.getDefaultFontData(store,
				"fontPr");
		// FontData height is in points, so the default lyrics font is 22-point bold.
		lyricsFont.setHeight(22);
		lyricsFont.setStyle(SWT.BOLD);
		PreferenceConverter.setDefault(store, "fontPr",
				lyricsFont);
		PreferenceConverter.setDefault(store,
				"flcPr", new RGB(0, 0, 0));
		PreferenceConverter.setDefault(store,
				"plcPr", new RGB(255, 128, 0));

		store.setDefault("trPr", true);

		store.setDefault("mkmPr", "SCKP");
		store.setDefault("language", "auto");
		store.setDefault("selectedInstrument", 0);

		store.setDefault("fs", true);
		store.setDefault("fkb", true);
		store.setDefault("lines", 8);

		store.setDefault("ntrs", true);
		PreferenceConverter.setDefault(store, "ntrc", new RGB(255, 200, 200));
		PreferenceConverter.setDefault(store, "ntbg", new RGB(255, 255, 255));
		PreferenceConverter.setDefault(store, "ntcl", new RGB(150, 150, 150));
	}
}
