package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * The ball that hops from syllable to syllable. While its canvas lives it checks the playback
 * position every frame and has the lyrics on the canvas redrawn when the position moved.
 */
public final class BouncingBall implements IPropertyChangeListener {
	private static final int FRAME_MS = 40;

	private static final BouncingBall instance = new BouncingBall();

	private Composite canvas;

	/** The position last drawn; -1 makes the next frame draw again. */
	private volatile long shownTick = -1;

	public static BouncingBall getInstance() {
		return instance;
	}

	/**
	 * A new song, a stop or a seek resets the ball, so it is drawn again at the next frame. The
	 * service is not needed for that, as the handlers the view binds beside it do not use theirs.
	 */
	public void bindResetHandler(final IHandlerService handlers) {
		PlaybackTransport.addListener(this);
	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		final String property = event.getProperty();
		if (property.equals("T") || property.equals("4") || property.equals("ESP"))
			shownTick = -1;
	}

	/** Starts the frames on the canvas; those of an earlier canvas end. */
	public void setCanvas(final Composite canvas) {
		this.canvas = canvas;
		shownTick = -1;
		canvas.getDisplay().timerExec(FRAME_MS, new Frame(canvas));
	}

	/**
	 * Draws the ball over the syllable "from", on its way to "to" (null: it stays), at phase 0 to 1
	 * of the time between the two: it lands at both ends and is highest halfway.
	 */
	void draw(final GC gc, final Rectangle from, final Rectangle to, final double phase, final Color color) {
		final int radius = Math.max(3, from.height / 10);
		final int x0 = from.x + from.width / 2;
		final int x1 = to == null ? x0 : to.x + to.width / 2;
		final int x = x0 + (int) ((x1 - x0) * phase);
		final int y = from.y + 2 * radius - (int) (radius * Math.sin(Math.PI * phase));
		gc.setAntialias(SWT.ON);
		gc.setBackground(color);
		gc.fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
	}

	private final class Frame implements Runnable {
		private final Composite owner;

		Frame(final Composite owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			if (owner.isDisposed() || owner != canvas)
				return;
			final long tick = PlaybackTransport.getInstance().getTickPosition();
			if (tick != shownTick) {
				shownTick = tick;
				for (final Control child : owner.getChildren())
					if (child instanceof LyricsCanvas)
						child.redraw();
			}
			owner.getDisplay().timerExec(FRAME_MS, this);
		}
	}
}
