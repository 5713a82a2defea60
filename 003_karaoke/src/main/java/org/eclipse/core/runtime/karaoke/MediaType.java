package org.eclipse.core.runtime.karaoke;

/**
 * Kind of song file, from its extension.
 */
public enum MediaType {
	MIDI, MP3, NONE
}
