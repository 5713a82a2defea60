// Stand-in for the tab engine's score view (the real engine is not available): called members only.
// It shows the song's tracks as a list, with the caret's track selected.
package org.qualezo.tuxguitar.gui.editors.tab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;
import org.qualezo.tuxguitar.song.managers.TGSongManager;
import org.qualezo.tuxguitar.song.models.TGSong;
import org.qualezo.tuxguitar.song.models.TGTrack;

public class Tablature {
	private final TGSongManager manager;
	private final Caret caret;
	private List list;

	public Tablature(TGSongManager manager) {
		this.manager = manager;
		this.caret = new Caret(manager);
	}

	public Caret a_3() {
		return caret;
	}

	public void create(Composite parent) {
		parent.setLayout(new FillLayout());
		list = new List(parent, SWT.SINGLE | SWT.V_SCROLL);
	}

	/** Call on the display's thread. */
	public void redraw() {
		if (list == null || list.isDisposed()) {
			return;
		}
		TGSong song = manager.a_4();
		String[] items = new String[song.b_2()];
		int selected = -1;
		for (int n = 0; n < items.length; n++) {
			TGTrack track = song.a_5(n);
			items[n] = track.c() + ". " + track.getName() + ", channel " + (track.a_2().b() + 1);
			if (track == caret.a_6()) {
				selected = n;
			}
		}
		list.setItems(items);
		list.select(selected);
	}
}
