// Stand-in for the tab engine's application object (the real engine, a whole tab editor and
// player, is not available): called members only. It holds the imported song, a player that makes
// no sound, and a view of the song's tracks in the composite it is given.
package org.herac.tuxguitar.gui;

import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.herac.tuxguitar.gui.editors.TGEditorManager;
import org.herac.tuxguitar.gui.editors.tab.Tablature;
import org.herac.tuxguitar.gui.system.config.TGConfigManager;
import org.herac.tuxguitar.player.base.MidiPlayer;
import org.herac.tuxguitar.player.base.MidiPlayerOverrided;
import org.herac.tuxguitar.song.managers.TGSongManager;
import org.herac.tuxguitar.song.models.TGSong;

public class TuxGuitar {
	private static final TuxGuitar instance = new TuxGuitar();

	private final TGSongManager songManager = new TGSongManager();
	private final TGConfigManager config = new TGConfigManager();
	private final TGEditorManager editor = new TGEditorManager(new Tablature(songManager));
	private final MidiPlayerOverrided player = new MidiPlayerOverrided(() -> redraw(TGEditorManager.REDRAW_PLAYING));
	/** Held while the song is being replaced. */
	private final ReentrantLock lock = new ReentrantLock();
	private volatile TuxGuitar$TGMode mode;
	private volatile Display display;

	public static TuxGuitar a_5() {
		return instance;
	}

	public void a(TuxGuitar$TGMode mode) {
		this.mode = mode;
	}

	public TuxGuitar$TGMode a() {
		return mode;
	}

	public TGConfigManager a_26() {
		return config;
	}

	public TGSongManager a_11() {
		return songManager;
	}

	public MidiPlayer a_2() {
		return player;
	}

	public TGEditorManager a_7() {
		return editor;
	}

	public TGEditorManager a_15() {
		return editor;
	}

	/** @return whether the song is being replaced */
	public boolean c_2() {
		return lock.isLocked();
	}

	/** Builds the view in the composite. */
	public void a(Composite composite) {
		display = composite.getDisplay();
		editor.a().create(composite);
	}

	/** Starts the engine with an empty song; this stand-in opens no files named in args. */
	public void a(String[] args) {
		a(songManager.a().newSong(), null);
	}

	/** Makes the song current, stops the player and puts the caret on the first track. */
	public void a(TGSong song, String url) {
		lock.lock();
		try {
			player.stop();
			songManager.setSong(song);
			editor.a().a_3().reset();
		} finally {
			lock.unlock();
		}
		a(true);
	}

	/** Stops the player. */
	public void h() {
		player.stop();
		a(false);
	}

	/** Redraws the view and tells the redraw listeners; this small view is redrawn whole either way. */
	public void a(boolean full) {
		redraw(TGEditorManager.REDRAW_NORMAL);
	}

	private void redraw(int type) {
		Runnable task = () -> {
			editor.a().redraw();
			editor.fireRedraw(type);
		};
		Display d = display;
		if (d == null) {
			task.run();
		} else if (!d.isDisposed()) {
			d.asyncExec(task);
		}
	}
}
