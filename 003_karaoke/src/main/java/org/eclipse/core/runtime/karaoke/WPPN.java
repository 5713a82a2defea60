/*
 * Preference page for the note appearance settings: one on/off option and three colors, each bound
 * to a short key in the plugin's preference store.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import proguard.annotation.Keep;

/**
 * Preference page for the note appearance settings.
 */
@Keep
public class WPPN extends FieldEditorPreferencePage implements
        IWorkbenchPreferencePage {

    /**
     * Creates the preference page.
     */
    public WPPN() {
        // GRID puts each editor's label and control in the same row of a two-column layout.
        super(FieldEditorPreferencePage.GRID);
        setPreferenceStore(PluginActivator.getPlugin().getPreferenceStore());
    }

    @Override
	public void init(final IWorkbench workbench) {}

    @Override
	protected void createFieldEditors() {

        // Each field editor loads its value from the page's store under its key, and
        // FieldEditorPreferencePage writes all of them back on OK.
        addField(new BooleanFieldEditor("ntrs", Messages.WPPN_0,
                getFieldEditorParent()));

        // ColorFieldEditor stores the color as an RGB string under its key.
        addField(new ColorFieldEditor("ntrc", Messages.WPPN_1,
                getFieldEditorParent()));

        addField(new ColorFieldEditor("ntbg", Messages.WPPN_2,
                getFieldEditorParent()));

        addField(new ColorFieldEditor("ntcl", Messages.WPPN_3,
                getFieldEditorParent()));

    }

}
