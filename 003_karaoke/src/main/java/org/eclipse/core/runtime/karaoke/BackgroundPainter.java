package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Stretches the view's background image over its canvas. The stretched copy is made again only when
 * the canvas size differs from the stored viewBounds, and becomes the canvas background image, which
 * the lyrics inherit when "trPr" is set.
 */
final class BackgroundPainter implements PaintListener {
	private final VM view;

	BackgroundPainter(final VM view) {
		this.view = view;
	}

	@Override
	public final void paintControl(final PaintEvent e) {
		final Rectangle area = view.canvas.getClientArea();
		if (area.width == 0 || area.height == 0 || area.equals(view.viewBounds))
			return;
		view.viewBounds = area;
		view.clipBounds = view.backgroundImage.getBounds();

		final Image old = view.cachedImage;
		view.cachedImage = new Image(e.display, area.width, area.height);
		final GC gc = new GC(view.cachedImage);
		gc.drawImage(view.backgroundImage, 0, 0, view.clipBounds.width, view.clipBounds.height, 0, 0,
			area.width, area.height);
		gc.dispose();

		view.canvas.setBackgroundImage(view.cachedImage);
		if (old != null)
			old.dispose();
	}
}
