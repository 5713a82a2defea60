package org.eclipse.core.runtime.karaoke;

/**
 * State of the licence as LicenseManager reports it.
 */
public enum LicenseStatus {
	OK, UNREGISTERED, INVALID
}
