/*
 * Preference page for the lyrics display: font, two colours, the trPr flag, lines per page limited
 * to 2 to 30, and a background image file. checkState goes beyond field validation by accepting a
 * non-empty image path only if SWT can load it, creating and disposing the image at once.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ColorFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import proguard.annotation.Keep;

@Keep
public class WPPK extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	private FileFieldEditor backgroundImageEditor;

	/**
	 * Creates a new preference page.
	 */
	public WPPK() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PluginActivator.getPlugin()
				.getPreferenceStore());

	}

	public void init(IWorkbench workbench) {
	}

	protected void createFieldEditors() {
		FontFieldEditor lyricsFontEditor = new FontFieldEditor(
				"fontPr", Messages.WPPK_0,
				"Lyrics",
				getFieldEditorParent());

		addField(lyricsFontEditor);

		ColorFieldEditor lyricsColorEditor = new ColorFieldEditor(
				"flcPr", Messages.WPPK_2,
				getFieldEditorParent());

		addField(lyricsColorEditor);

		ColorFieldEditor playlistColorEditor = new ColorFieldEditor(
				"plcPr", Messages.WPPK_3,
				getFieldEditorParent());

		addField(playlistColorEditor);

		addField(new BooleanFieldEditor("trPr",
				Messages.WPPK_4,
				getFieldEditorParent()));

		IntegerFieldEditor linesEditor = new IntegerFieldEditor(
				"lines",
				Messages.WPPK_1 + ":",
				getFieldEditorParent());
		// Inclusive range: 2 and 30 pass, 1 and 31 are rejected by the editor.
		linesEditor.setValidRange(2, 30);
		addField(linesEditor);

		backgroundImageEditor = new FileFieldEditor(
				"bgImPr", //$NON-NLS-1$
				Messages.WPPK_5,
				getFieldEditorParent());
		// The first filter lists several image patterns separated by semicolons; the second shows
		// every file.
		backgroundImageEditor.setFileExtensions(new String[] {
				"*.jpg; *.gif; *.bmp; *.png;", "*.*" }); //$NON-NLS-1$ //$NON-NLS-2$
		addField(backgroundImageEditor);
	}

	/**
	 * Other editors are validated by the superclass; only a new image path triggers the load
	 * check.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		if (!event.getProperty().equals(FieldEditor.VALUE))
			return;
		if (event.getSource() == backgroundImageEditor)
			checkState();

	}

	protected void checkState() {
		super.checkState();
		if (!isValid())
			return;

		// An empty path is accepted without loading, leaving the lyrics view to fall back to its
		// bundled background.
		if (backgroundImageEditor.getStringValue().equals(""))
			return;
		try {
			Image i = new Image(PluginActivator.getPlugin().getWorkbench()
					.getDisplay(), backgroundImageEditor.getStringValue());
			i.dispose();
			setErrorMessage(null);
			setValid(true);
		} catch (Exception e) {
			setErrorMessage(Messages.WPPK_9);
			setValid(false);
		}
	}
}
