package org.eclipse.core.runtime.karaoke;

/**
 * State of one key: which of the 16 MIDI channels currently hold it down.
 */
public final class KeyInfo {
	public boolean[] channels = new boolean[16];
}
