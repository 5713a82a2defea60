/*
 * Reports whether a meta message yields parser events: dispatch clears the flag, runs the
 * inherited meta parsing, and returns true if a section-break, line-break or text callback fired
 * during it.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MetaMessage;

public final class MetaEventHandler extends org.eclipse.core.runtime.karaoke.LyricsParser {

	private static MetaEventHandler instance = new MetaEventHandler();

	private boolean handled;

	public MetaEventHandler() {
		handled = false;
	}

	public static MetaEventHandler getInstance() {
		return instance;
	}

	public final boolean dispatch(MetaMessage message) {
		handled = false;
		meta(message);
		return handled;
	}

	@Override
	public final void onSectionBreak() {
		handled = true;
	}

	@Override
	public final void onLineBreak() {
		handled = true;
	}

	@Override
	public final void onText(String s) {
		handled = true;
	}
}
