/*
 * Command handler whose execute runs the shared PlayAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the play action.
 */
final class PlayHandler extends AbstractHandler {

	PlayHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		PlayAction.getInstance().run();
		return null;
	}

}
