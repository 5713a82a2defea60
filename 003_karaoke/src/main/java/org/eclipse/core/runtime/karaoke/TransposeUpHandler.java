/*
 * Command handler whose execute runs the shared TransposeUpAction instance and returns null; the
 * constructor argument is ignored.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the transpose up action.
 */
final class TransposeUpHandler extends AbstractHandler {

	TransposeUpHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		TransposeUpAction.getInstance().run();
		return null;
	}

}
