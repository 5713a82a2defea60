/*
 * Command handler whose execute runs the shared RewindAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the rewind action.
 */
final class RewindHandler extends AbstractHandler {

	RewindHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		RewindAction.getInstance().run();
		return null;
	}

}
