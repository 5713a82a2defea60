/*
 * Command handler whose execute runs the shared NextAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the next action.
 */
final class NextHandler extends AbstractHandler {

	NextHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		NextAction.getInstance().run();
		return null;
	}

}
