/*
 * Command handler that runs the shared IncreaseTempoAction instance each time its command
 * executes.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * Runs the tempo increase action.
 */
final class IncreaseTempoHandler extends AbstractHandler {

	/**
	 * owner is not kept, so every handler acts on the same shared action.
	 */
	IncreaseTempoHandler(VM owner) {
	}

	public final Object execute(ExecutionEvent arg0) {
		IncreaseTempoAction.getInstance().run();
		return null;
	}

}
