package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Tool bar item of the keyboard view that shows the configured keyboard model; running it opens
 * the MIDI keyboard preference page.
 */
final class LabelledToolItem extends Action {

	/**
	 * view is unused; the text comes from the preferences.
	 */
	LabelledToolItem(VSK view) {
		super();
		setText(getLabel());
		setToolTipText(Messages.SKV_1);
	}

	/**
	 * The display name of the "mkmPr" keyboard type in MidiKeyboard.keyboardTable, or the type
	 * itself when the table has no such entry.
	 */
	String getLabel() {
		String type = PluginActivator.getPlugin().getPreferenceStore().getString("mkmPr");
		for (String[] entry : MidiKeyboard.keyboardTable)
			if (entry[1].equals(type))
				return entry[0];
		return type;
	}

	@Override
	public void run() {
		PreferencesUtil.createPreferenceDialogOn(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "kko.WPPMK", null, null)
				.open();
	}
}
