// Stand-in for the tab engine's transport listener (the real engine is not available): called
// members only.
package org.herac.tuxguitar.gui.transport;

import org.herac.tuxguitar.gui.TuxGuitar;

public class TGTransportListener {
	/** The transport changed: the editor redraws. */
	public void a() {
		TuxGuitar.a_5().a(false);
	}
}
