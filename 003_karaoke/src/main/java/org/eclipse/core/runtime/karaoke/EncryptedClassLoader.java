package org.eclipse.core.runtime.karaoke;

import org.apache.log4j.Logger;

/**
 * Fallback for the classes shipped only in encrypted form. Nothing is decoded here: the class is
 * reported as unavailable and null is returned.
 */
public final class EncryptedClassLoader {

	private static final Logger log = Logger.getLogger(EncryptedClassLoader.class);

	private static final EncryptedClassLoader instance = new EncryptedClassLoader();

	public static EncryptedClassLoader getInstance() {
		return instance;
	}

	private EncryptedClassLoader() {
	}

	public Object createInstance(String name) {
		log.error("Class " + name + " is not available");
		return null;
	}
}
