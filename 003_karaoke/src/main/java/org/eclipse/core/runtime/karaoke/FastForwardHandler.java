/*
 * Command handler whose execute runs the shared FastForwardAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the fast forward action.
 */
final class FastForwardHandler extends AbstractHandler {

	FastForwardHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		FastForwardAction.getInstance().run();
		return null;
	}

}
