/*
 * Command handler whose execute runs the shared VolumeIncreaseAction instance and returns null;
 * the constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the volume increase action.
 */
final class VolumeIncreaseHandler extends AbstractHandler {

	VolumeIncreaseHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		VolumeIncreaseAction.getInstance().run();
		return null;
	}

}
