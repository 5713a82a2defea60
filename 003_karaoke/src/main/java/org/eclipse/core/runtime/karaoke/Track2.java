package org.eclipse.core.runtime.karaoke;

/**
 * Empty public class with no fields or methods.
 */
public class Track2 {
}
