// Stand-in for the tab engine's settings (the real engine is not available): called members only.
package org.herac.tuxguitar.gui.system.config;

import java.util.Properties;

public class TGConfigManager {
	private final Properties properties = new Properties();

	public void a_7(String key, int value) {
		properties.setProperty(key, String.valueOf(value));
	}

	public void a_6(String key, String value) {
		properties.setProperty(key, value);
	}
}
