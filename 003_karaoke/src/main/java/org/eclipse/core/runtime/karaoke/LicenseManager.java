package org.eclipse.core.runtime.karaoke;

import java.io.IOException;

import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * State of the licence. Serial keys are issued and checked by the vendor; this build holds no
 * checker, so every key entered is refused and the program stays unregistered.
 */
public final class LicenseManager {

	/** The names the workbench memento uses too. */
	private static final String[] KEYS = { "kkoAKey", "owner", "ownerLastName", "email" };

	private static final LicenseManager instance = new LicenseManager();

	private boolean registered = false;

	/** Set when a key was checked and refused. */
	private boolean refused = false;

	/** The registration data as it was last saved. */
	private String saved;

	public static LicenseManager getInstance() {
		return instance;
	}

	/**
	 * Takes the copy save() kept while no registration data is set, as when the workbench has no
	 * saved state; a restored memento replaces it.
	 */
	private LicenseManager() {
		IPreferenceStore store = getStore();
		if (store != null && RegistrationData.getInstance().serialKey == null) {
			String[] values = new String[KEYS.length];
			for (int i = 0; i < KEYS.length; i++) {
				values[i] = store.getString(KEYS[i]);
			}
			setData(values);
		}
		saved = String.join("\n", getData());
	}

	/** @return the serial key of a registered copy, empty otherwise */
	public String getKey() {
		String key = RegistrationData.getInstance().serialKey;
		return key == null || !registered ? "" : key;
	}

	public LicenseStatus getStatus() {
		return registered ? LicenseStatus.OK : refused ? LicenseStatus.INVALID : LicenseStatus.UNREGISTERED;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
		refused = false;
	}

	/**
	 * Checks a serial key. No checker ships with this build: the key is refused.
	 *
	 * @return true if the key registers the program
	 */
	public boolean register(String key) {
		setRegistered(false);
		refused = true;
		return false;
	}

	/**
	 * Keeps a copy of the registration data in the plug-in's preferences when it has changed since
	 * the last save; the workbench memento is written only when the workbench closes.
	 */
	public void save() {
		IPreferenceStore store = getStore();
		String[] values = getData();
		String current = String.join("\n", values);
		if (store == null || current.equals(saved)) {
			return;
		}
		for (int i = 0; i < KEYS.length; i++) {
			store.setValue(KEYS[i], values[i]);
		}
		try {
			((IPersistentPreferenceStore) store).save();
			saved = current;
		} catch (IOException e) {
			Log.logError(e);
		}
	}

	private static IPreferenceStore getStore() {
		return PluginActivator.getPlugin() == null ? null : PluginActivator.getPlugin().getPreferenceStore();
	}

	private static String[] getData() {
		RegistrationData data = RegistrationData.getInstance();
		String[] values = { data.serialKey, data.firstName, data.lastName, data.email };
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) values[i] = "";
		}
		return values;
	}

	private static void setData(String[] values) {
		RegistrationData data = RegistrationData.getInstance();
		data.serialKey = values[0];
		data.firstName = values[1];
		data.lastName = values[2];
		data.email = values[3];
	}
}
