package org.eclipse.core.runtime.karaoke;

/**
 * Where a ChannelRow sits: the instrument panel or the mixer.
 */
public enum PanelType {
	MAIN, MIXER
}
