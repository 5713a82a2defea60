package org.eclipse.core.runtime.karaoke;

/**
 * Whether the expected note is echoed to the keyboard as a prompt: always, never, or only after
 * a wrong key.
 */
public enum PromptMode {
	YES, NO, IF_ERROR_ONLY
}
