package org.eclipse.core.runtime.karaoke;

/**
 * The product edition; PluginActivator derives it from the plug-in id.
 */
public enum ProductEdition {
	KARAKEYOKE, MIDI4CASIO, MIDI4FUN
}
