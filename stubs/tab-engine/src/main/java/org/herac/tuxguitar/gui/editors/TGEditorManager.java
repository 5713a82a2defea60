// Stand-in for the tab engine's editor (the real engine is not available): called members only.
package org.herac.tuxguitar.gui.editors;

import java.util.concurrent.CopyOnWriteArrayList;

import org.herac.tuxguitar.gui.editors.tab.Tablature;

public class TGEditorManager {
	public static final int REDRAW_NORMAL = 1;
	public static final int REDRAW_PLAYING = 2;

	private final Tablature tablature;
	private final CopyOnWriteArrayList<TGRedrawListener> listeners = new CopyOnWriteArrayList<>();

	public TGEditorManager(Tablature tablature) {
		this.tablature = tablature;
	}

	/** @return the tablature view */
	public Tablature a() {
		return tablature;
	}

	/** Adds a listener told of every redraw. */
	public void a(TGRedrawListener listener) {
		listeners.add(listener);
	}

	public void fireRedraw(int type) {
		for (TGRedrawListener listener : listeners) {
			listener.b(type);
		}
	}
}
