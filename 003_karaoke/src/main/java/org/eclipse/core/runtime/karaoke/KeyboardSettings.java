package org.eclipse.core.runtime.karaoke;

/**
 * The keyboards shown on screen: the main one and the right-hand one.
 */
public enum KeyboardSettings {
	MAIN, RIGHT
}
