/*
 * Bridges a workbench command to the singleton transpose down action, ignoring the execution
 * event's parameters and returning null as its result.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the transpose down action.
 */
final class TransposeDownHandler extends AbstractHandler {

	TransposeDownHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		TransposeDownAction.getInstance().run();
		return null;
	}

}
