/*
 * Thrown by a transport's open; selectTransport answers it with an error dialog.
 */
package org.eclipse.core.runtime.karaoke;

public final class UnsupportedMediaException extends Exception {}
