/*
 * Command handler whose execute runs the shared PreviousAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the previous action.
 */
final class PreviousHandler extends AbstractHandler {

	PreviousHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {

		PreviousAction.getInstance().run();
		return null;
	}

}
