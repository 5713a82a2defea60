/*
 * Command handler whose execute runs the shared VolumeDecreaseAction instance and returns null;
 * the constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the volume decrease action.
 */
final class VolumeDecreaseHandler extends AbstractHandler {

	VolumeDecreaseHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		VolumeDecreaseAction.getInstance().run();
		return null;
	}

}
