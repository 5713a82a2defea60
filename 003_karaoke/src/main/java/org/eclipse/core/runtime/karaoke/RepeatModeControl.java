/*
 * Installs the repeat mode drop-down on a tool bar and keeps its text in line with the repeatMode
 * preference. install creates the item, normalizes the stored mode, sets the text and attaches the
 * menu listener. A transport listener then repeats the normalize and text steps whenever the T
 * property changes.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * The RepeatModeControl is a tool bar selector for the player's repeat mode.
 */
public final class RepeatModeControl {
	/**
	 * Single item shared by the static methods. updateRepeatText needs install to have set it
	 * first.
	 */
	private static ToolItem	repeatItem	= null;

	public static void install(final ToolBar toolBar, final boolean karaokeMode) {
		repeatItem = new ToolItem(toolBar, SWT.DROP_DOWN);

		normalizeRepeatMode();
		updateRepeatText();

		repeatItem.addSelectionListener(new RepeatMenuListener(toolBar
			.getParent().getShell(), karaokeMode));
		repeatItem.setToolTipText(Messages.MCV_17);

		// register a property change listener at the playback transport
		PlaybackTransport.addListener(new RepeatPreferenceListener());
	}

	/**
	 * Outside the KARAKEYOKE edition a stored 3 becomes 0, and a stored 1 always becomes 0.
	 * Afterwards the mode is 0 or 2, 3 in that edition, or an out-of-range value left untouched.
	 */
	static void normalizeRepeatMode() {
		if ((PluginActivator.getMode() != ProductEdition.KARAKEYOKE)
			&& (PluginActivator.getPlugin().getPreferenceStore().getInt(
					"repeatMode") == 3))
			PluginActivator.getPlugin().getPreferenceStore().setValue(
				"repeatMode", 0);

		// mode 1 falls back to mode 0
		if (PluginActivator.getPlugin().getPreferenceStore().getInt("repeatMode") == 1)
			PluginActivator.getPlugin().getPreferenceStore().setValue(
				"repeatMode", 0);
	}

	/**
	 * Maps modes 0 to 3 to their labels. Any other value shows the mode 0 label and logs an error.
	 */
	static void updateRepeatText() {
		switch (PluginActivator.getPlugin().getPreferenceStore().getInt(
			"repeatMode")) {
			case 0:
				repeatItem.setText(Messages.MCV_4);
			break;
			case 1:
				repeatItem.setText(Messages.MCV_0);
			break;
			case 2:
				repeatItem.setText(Messages.MCV_5);
			break;
			case 3:
				repeatItem.setText(Messages.MCV_6);
			break;
			default:
				// this should never happen
				repeatItem.setText(Messages.MCV_4);
				Log.logErrorMessage("----- illegal repeat state!!!");
			break;
		}
	}
}
