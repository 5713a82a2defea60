package org.eclipse.core.runtime.karaoke;

/**
 * An exception indicating that a system sound bank could not be loaded.
 */
public final class SoundbankUnavailableException extends Exception {
}
