/*
 * Command handler that runs the single DecreaseTempoAction instance each time its command
 * executes.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the tempo decrease action.
 */
final class DecreaseTempoHandler extends AbstractHandler {

	DecreaseTempoHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		DecreaseTempoAction.getInstance().run();
		// The command yields no result value, so null is returned.
		return null;
	}

}
