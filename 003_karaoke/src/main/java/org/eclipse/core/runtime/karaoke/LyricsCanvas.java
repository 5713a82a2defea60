package org.eclipse.core.runtime.karaoke;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the current song's lyrics a page of lines at a time, the sung part in "plcPr" and the rest in
 * "flcPr", with the bouncing ball over the syllable being sung. The lyrics are read from the sequence
 * whenever the transport reports a loaded song ("T").
 */
public final class LyricsCanvas extends Canvas implements PaintListener, DisposeListener,
	IPropertyChangeListener {

	/** A piece of text sung from its tick on, and the line it stands in. */
	static final class Syllable {
		final long tick;
		final String text;
		final int line;

		Syllable(final long tick, final String text, final int line) {
			this.tick = tick;
			this.text = text;
			this.line = line;
		}
	}

	/** The lyric events of a sequence in playing order, split into lines and sections. */
	static final class Lyrics extends LyricsParser implements Comparator<MidiEvent> {
		final List<Syllable> syllables = new ArrayList<Syllable>();
		/** Lines that open a section; a section always starts a new page. */
		final BitSet sections = new BitSet();
		private long tick;
		private int line;
		private boolean lineUsed;

		void read(final Sequence sequence) {
			final List<MidiEvent> events = new ArrayList<MidiEvent>();
			for (final Track track : sequence.getTracks())
				for (int i = 0; i < track.size(); i++)
					if (track.get(i).getMessage() instanceof MetaMessage)
						events.add(track.get(i));
			// The sort is stable, so events at one tick keep their track order.
			events.sort(this);
			for (final MidiEvent event : events) {
				tick = event.getTick();
				meta((MetaMessage) event.getMessage());
			}
		}

		@Override
		public int compare(final MidiEvent a, final MidiEvent b) {
			return Long.compare(a.getTick(), b.getTick());
		}

		@Override
		public void onText(final String text) {
			syllables.add(new Syllable(tick, text, line));
			lineUsed = true;
		}

		@Override
		public void onLineBreak() {
			if (lineUsed) {
				line++;
				lineUsed = false;
			}
		}

		@Override
		public void onSectionBreak() {
			onLineBreak();
			sections.set(line);
		}

		int lineCount() {
			return lineUsed ? line + 1 : line;
		}

		/** Index of the last syllable that starts at or before the tick, -1 before the first. */
		int indexAt(final long position) {
			int low = 0, high = syllables.size() - 1, found = -1;
			while (low <= high) {
				final int mid = (low + high) >>> 1;
				if (syllables.get(mid).tick <= position) {
					found = mid;
					low = mid + 1;
				} else
					high = mid - 1;
			}
			return found;
		}
	}

	private volatile Lyrics lyrics = new Lyrics();
	private int linesPerPage = 8;
	private Font font;
	private int lineHeight;
	private Color sungColor;
	private Color comingColor;

	public LyricsCanvas(final Composite parent, final int style) {
		super(parent, style);
		updateColors();
		addPaintListener(this);
		addDisposeListener(this);
		PlaybackTransport.addListener(this);
	}

	/**
	 * First line of the page that holds the line: a page starts at line 0, where a section begins,
	 * and after linesPerPage lines.
	 */
	static int pageStart(final BitSet sections, final int linesPerPage, final int line) {
		int start = 0;
		for (int i = 1; i <= line; i++)
			if (sections.get(i) || i - start >= linesPerPage)
				start = i;
		return start;
	}

	public void setLinesPerPage(final int lines) {
		linesPerPage = lines;
		redraw();
	}

	public int getLinesPerPage() {
		return linesPerPage;
	}

	/** The view measures the line height, which is also the distance between lines here. */
	public void setFont(final FontData data, final int height) {
		final Font old = font;
		font = new Font(getDisplay(), data);
		lineHeight = height;
		if (old != null)
			old.dispose();
		redraw();
	}

	public void updateColors() {
		final IPreferenceStore prefs = PluginActivator.getPlugin().getPreferenceStore();
		sungColor = new Color(PreferenceConverter.getColor(prefs, "plcPr"));
		comingColor = new Color(PreferenceConverter.getColor(prefs, "flcPr"));
		redraw();
	}

	/** "T" comes after each load, with the song name as new value; an empty name clears. */
	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		if (!event.getProperty().equals("T") || isDisposed())
			return;
		final Lyrics loaded = new Lyrics();
		if (!"".equals(event.getNewValue())) {
			try {
				loaded.read(PlaybackTransport.getInstance().getSequencer().getSequence());
			} catch (final RuntimeException e) {
				Log.logError(e);
			}
		}
		lyrics = loaded;
		getDisplay().asyncExec(new RedrawTask(this));
	}

	@Override
	public void paintControl(final PaintEvent e) {
		final Lyrics shown = lyrics;
		final int count = shown.syllables.size();
		if (count == 0 || lineHeight == 0 || font == null)
			return;
		final long tick = PlaybackTransport.getInstance().getTickPosition();
		final int current = shown.indexAt(tick);
		final int currentLine = current < 0 ? 0 : shown.syllables.get(current).line;
		final int start = pageStart(shown.sections, linesPerPage, currentLine);
		final GC gc = e.gc;
		gc.setFont(font);
		final int width = getClientArea().width;
		Rectangle ballFrom = null, ballTo = null;

		int i = 0;
		while (i < count && shown.syllables.get(i).line < start)
			i++;
		for (int l = start; l < start + linesPerPage && l < shown.lineCount(); l++) {
			if (l > start && shown.sections.get(l))
				break;
			int end = i, lineWidth = 0;
			while (end < count && shown.syllables.get(end).line == l)
				lineWidth += gc.stringExtent(shown.syllables.get(end++).text).x;
			int x = (width - lineWidth) / 2;
			final int y = (l - start) * lineHeight;
			for (; i < end; i++) {
				final String text = shown.syllables.get(i).text;
				final int textWidth = gc.stringExtent(text).x;
				gc.setForeground(i <= current ? sungColor : comingColor);
				gc.drawString(text, x, y, true);
				if (i == current)
					ballFrom = new Rectangle(x, y, textWidth, lineHeight);
				else if (i == current + 1 && l == currentLine)
					ballTo = new Rectangle(x, y, textWidth, lineHeight);
				x += textWidth;
			}
		}

		if (ballFrom != null) {
			double phase = 1;
			if (current + 1 < count) {
				final long from = shown.syllables.get(current).tick, to = shown.syllables.get(current + 1).tick;
				if (to > from)
					phase = Math.min(1, (tick - from) / (double) (to - from));
			}
			BouncingBall.getInstance().draw(gc, ballFrom, ballTo, phase, sungColor);
		}
	}

	@Override
	public void widgetDisposed(final DisposeEvent e) {
		if (font != null)
			font.dispose();
	}
}
