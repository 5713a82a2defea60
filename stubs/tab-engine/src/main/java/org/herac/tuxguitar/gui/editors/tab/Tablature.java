// Stand-in for the tab engine's score view (the real engine is not available): called members only.
// It draws the song's tracks as rows, with the caret's track marked, in the colours of the karaoke
// plug-in's Notes preferences (ntbg, ntcl, ntrs, ntrc), and redraws when they change.
package org.herac.tuxguitar.gui.editors.tab;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences.IPreferenceChangeListener;
import org.eclipse.core.runtime.preferences.IEclipsePreferences.PreferenceChangeEvent;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.herac.tuxguitar.song.managers.TGSongManager;
import org.herac.tuxguitar.song.models.TGSong;
import org.herac.tuxguitar.song.models.TGTrack;

public class Tablature implements Listener, IPreferenceChangeListener, Runnable {
	/** The preference node of the karaoke plug-in: its bundle's symbolic name. */
	private static final String PREFERENCES = "org.eclipse.core.runtime.kko";

	private final TGSongManager manager;
	private final Caret caret;
	private Canvas canvas;

	public Tablature(TGSongManager manager) {
		this.manager = manager;
		this.caret = new Caret(manager);
	}

	public Caret a_3() {
		return caret;
	}

	public void create(Composite parent) {
		parent.setLayout(new FillLayout());
		canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED | SWT.V_SCROLL);
		canvas.addListener(SWT.Paint, this);
		canvas.getVerticalBar().addListener(SWT.Selection, this);
		InstanceScope.INSTANCE.getNode(PREFERENCES).addPreferenceChangeListener(this);
	}

	/** Call on the display's thread. */
	public void redraw() {
		if (canvas != null && !canvas.isDisposed()) {
			canvas.redraw();
		}
	}

	public void preferenceChange(PreferenceChangeEvent event) {
		if (!canvas.isDisposed()) {
			canvas.getDisplay().asyncExec(this);
		}
	}

	public void run() {
		redraw();
	}

	/** Paints the view, or redraws it when it is scrolled. */
	public void handleEvent(Event e) {
		if (e.type == SWT.Paint) {
			paint(e.gc);
		} else {
			redraw();
		}
	}

	private void paint(GC gc) {
		Rectangle area = canvas.getClientArea();
		int height = gc.getFontMetrics().getHeight() + 4;
		boolean highlight = Boolean.parseBoolean(preference("ntrs"));
		gc.setBackground(color("ntbg"));
		gc.fillRectangle(area);
		TGSong song = manager.a_4();
		ScrollBar bar = canvas.getVerticalBar();
		bar.setValues(bar.getSelection(), 0, song.b_2(), Math.max(1, area.height / height), 1, 1);
		for (int n = 0; n < song.b_2(); n++) {
			TGTrack track = song.a_5(n);
			int y = (n - bar.getSelection()) * height;
			if (highlight && track == caret.a_6()) {
				gc.setBackground(color("ntrc"));
				gc.fillRectangle(0, y, area.width, height);
			}
			gc.setForeground(canvas.getForeground());
			String text = track.c() + ". " + track.getName() + ", channel " + (track.a_2().b() + 1);
			gc.drawString(text, 4, y + 2, true);
			gc.setForeground(color("ntcl"));
			gc.drawLine(0, y + height - 1, area.width, y + height - 1);
		}
	}

	/** @return the plug-in's value of key, else its default */
	private static String preference(String key) {
		String fallback = DefaultScope.INSTANCE.getNode(PREFERENCES).get(key, null);
		return InstanceScope.INSTANCE.getNode(PREFERENCES).get(key, fallback);
	}

	/** @return the colour stored under key as "red,green,blue" */
	private static Color color(String key) {
		String[] rgb = preference(key).split(",");
		return new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
	}
}
