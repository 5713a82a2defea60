// Stand-in for the tab engine's run mode (the real engine is not available): called members only.
// A top-level class whose name holds a dollar sign, as the karaoke program imports it.
package org.herac.tuxguitar.gui;

public enum TuxGuitar$TGMode {
	/** No window of its own: the engine lives in the composite it is given. */
	INVISIBLE
}
