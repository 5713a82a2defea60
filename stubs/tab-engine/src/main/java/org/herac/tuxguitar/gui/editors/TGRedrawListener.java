// Stand-in for the tab engine's redraw listener (the real engine is not available): called members only.
package org.herac.tuxguitar.gui.editors;

public interface TGRedrawListener {
	/** @param type TGEditorManager.REDRAW_NORMAL or REDRAW_PLAYING */
	void b(int type);
}
