/*
 * Command handler whose execute runs the shared StopAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the stop action.
 */
final class StopHandler extends AbstractHandler {

	StopHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		StopAction.getInstance().run();
		return null;
	}

}
