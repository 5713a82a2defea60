package org.eclipse.core.runtime.karaoke;

/**
 * Told the new value when a ChannelRow's selection changes.
 */
public interface ValueCallback {
	void onChange(int value);
}
