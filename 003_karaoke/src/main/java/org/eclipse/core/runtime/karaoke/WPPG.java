/*
 * Preference page offering language choices auto, en and ru. Picking a value at once rewrites
 * config.ini in the OSGi configuration area, setting osgi.nl or removing it for auto, and shows a
 * warning message. A wrapping label above the combo carries an extra message unless the plugin id
 * matches one fixed id.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import proguard.annotation.Keep;

@Keep
public class WPPG extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	private ComboFieldEditor languageEditor;

	/**
	 * Creates a new preference page.
	 */
	public WPPG() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PluginActivator.getPlugin()
				.getPreferenceStore());

	}

	public void init(IWorkbench workbench) {
	}

	protected void createFieldEditors() {
		String[][] languages;
		GridData gridData;
		Label restartLabel = new Label(getFieldEditorParent(), SWT.WRAP
				| SWT.LEFT);
		// For the matching plugin id the label stays empty but still takes its 500-pixel,
		// two-column row.
		if (!PluginActivator.getPluginId().equals("org.eclipse.core.runtime.mdfun")) {
			restartLabel.setText("\n" + Messages.WPPG_7);
		}

		gridData = new GridData();
		gridData.widthHint = 500;
		gridData.horizontalSpan = 2;
		restartLabel.setLayoutData(gridData);
		restartLabel.setLayoutData(gridData);

		// Each pair is the shown label and the value stored under the language key.
		languages = new String[][] { { Messages.WPPG_1, "auto"}, { Messages.WPPG_2, "en" },{ Messages.WPPG_3, "ru" } };

		languageEditor = new ComboFieldEditor("language", Messages.WPPG_4,
				languages, getFieldEditorParent());
		addField(languageEditor);

		Label l = languageEditor.getLabelControl(getFieldEditorParent());
		String ttString = Messages.WPPG_5;
		DefaultToolTip toolTip = new DefaultToolTip(l, 2, false);
		toolTip.setText(ttString);
	}

	/**
	 * Only VALUE changes from the language combo write config.ini, on selection rather than when
	 * the page is applied; the warning is set for any non-null value.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		super.propertyChange(event);
		if (event.getProperty().equals(FieldEditor.VALUE)
				&& event.getSource() == languageEditor) {
			String newSelection = (String) event.getNewValue();

			if (newSelection != null) {
				saveLanguage(newSelection);
				setMessage(Messages.WPPG_6, WARNING);
			}
		}
		checkState();
	}

	/**
	 * After the superclass checks its field editors, a page that is still valid has its error
	 * message cleared.
	 */
	protected void checkState() {
		super.checkState();
		if (!isValid())
			return;

		setErrorMessage(null);
		setValid(true);
	}

	/**
	 * Returns false when config.ini cannot be read or written or when nothing would change, true
	 * after a rewrite. With no osgi.nl and auto chosen, nothing is written; with osgi.nl en and ru
	 * chosen, the key becomes ru; with ru and auto chosen, the key is removed.
	 */
	private boolean saveLanguage(String newSelection) {
		String oldSelection;

		Properties properties = new Properties();

		try {
			FileInputStream fileInputStream = new FileInputStream(
					getConfigFileUrl().getFile());
			properties.load(fileInputStream);
			fileInputStream.close();
		} catch (IOException e) {
			Log.logStatus(e);
			return false;
		}

		oldSelection = properties.getProperty("osgi.nl");

		if (oldSelection == null) {
			if (newSelection.equals("auto"))
				return false;
		} else {
			if (oldSelection.equals(newSelection))
				return false;
		}

		if (newSelection.equals("auto"))
			properties.remove("osgi.nl");
		else
			properties.setProperty("osgi.nl", newSelection);

		try {
			FileOutputStream fileOutputStream = new FileOutputStream(
					getConfigFileUrl().getFile());
			// Properties.store writes all loaded keys with a comment and timestamp header;
			// comments and key order already in the file are not kept.
			properties.store(fileOutputStream, "Application locale changed!");
			fileOutputStream.close();
		} catch (IOException e) {
			Log.logStatus(e);
			return false;
		}

		return true;
	}

	/**
	 * Resolves config.ini against the osgi.configuration.area URL, replacing its last path segment
	 * unless it ends with a slash; returns null if either URL is malformed.
	 */
	private static URL getConfigFileUrl() {
		URL url = null;
		try {
			url = new URL(new URL(System
					.getProperty("osgi.configuration.area")), "config.ini");
		} catch (MalformedURLException e) {
		}
		return url;
	}
}
