package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * The (singleton) action that opens the workbench preference dialog with the program's pages.
 */
public final class PreferencesAction extends Action {

	/**
	 * The preference page ids that plugin.xml registers.
	 */
	private static final String[] PAGES = { "kko.WPPG", "kko.WPPK", "kko.WPPMK", "kko.WPPN" };

	private static PreferencesAction instance = new PreferencesAction();

	public static PreferencesAction getInstance() {
		return instance;
	}

	public PreferencesAction() {
		super();
		this.setText(Messages.MenuItemSettings);
		this.setId("kko.preferences");
	}

	@Override
	public final void run() {
		PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				PAGES[0], PAGES, null).open();
	}
}
