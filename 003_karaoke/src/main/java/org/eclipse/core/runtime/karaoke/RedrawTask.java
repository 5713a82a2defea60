/*
 * Repaints the lyrics canvas when run, doing nothing once the canvas is disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class RedrawTask implements Runnable {

	private LyricsCanvas lyricsCanvas;

	RedrawTask(LyricsCanvas lyricsCanvas) {
		this.lyricsCanvas = lyricsCanvas;
	}

	@Override
	public final void run() {
		if (!lyricsCanvas.isDisposed()) {
			lyricsCanvas.redraw();
		}
	}
}
