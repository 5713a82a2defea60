package org.eclipse.core.runtime.karaoke;

/**
 * The registration details the workbench saves and restores with its state.
 */
public final class RegistrationData {

	private static final RegistrationData instance = new RegistrationData();

	public String serialKey;
	public String firstName;
	public String lastName;
	public String email;

	public static RegistrationData getInstance() {
		return instance;
	}

	private RegistrationData() {
	}
}
