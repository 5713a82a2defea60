package org.eclipse.core.runtime.karaoke;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * A piano keyboard from lowKey to highKey. Each key held in the NoteStateReceiver of the
 * keyboard settings is filled with the colour of the lowest channel holding it.
 */
public class KeyboardCanvas extends Canvas implements PaintListener, Runnable {

	/** Width of a white key at the preferred size, and the keyboard height. */
	static final int WHITE_WIDTH = 14, HEIGHT = 70;

	private static Color[] channelColors;

	private final NoteStateReceiver receiver;

	int lowKey = 0, highKey = -1;

	/** Channel index shown on each key at the last paint, -1 for none. */
	private int[] shown = new int[0];

	KeyboardCanvas(Composite parent, int style, KeyboardSettings settings) {
		super(parent, style);
		receiver = NoteStateReceiver.getInstance(settings);
		addPaintListener(this);
		getDisplay().timerExec(50, this);
	}

	/**
	 * One colour per MIDI channel, shared by the keyboard and the mixer.
	 */
	public static Color[] getChannelColors() {
		if (channelColors == null) {
			int[] rgb = { 0xE6194B, 0x3CB44B, 0xFFE119, 0x4363D8, 0xF58231, 0x911EB4, 0x46F0F0,
					0xF032E6, 0xBCF60C, 0xFABEBE, 0x008080, 0xE6BEFF, 0x9A6324, 0x800000, 0xAAFFC3,
					0x808000 };
			Color[] colors = new Color[16];
			for (int i = 0; i < 16; i++)
				colors[i] = new Color(rgb[i] >> 16, rgb[i] >> 8 & 0xFF, rgb[i] & 0xFF);
			channelColors = colors;
		}
		return channelColors;
	}

	static boolean isBlack(int key) {
		int n = key % 12;
		return n == 1 || n == 3 || n == 6 || n == 8 || n == 10;
	}

	/** Number of white keys from low up to, not including, key. */
	static int whitesBefore(int key, int low) {
		int count = 0;
		for (int k = low; k < key; k++)
			if (!isBlack(k))
				count++;
		return count;
	}

	static int blackWidth(int whiteWidth) {
		return whiteWidth * 3 / 5;
	}

	/**
	 * Left edge of a key: white keys stand side by side from low, a black key is centred on the
	 * edge between its white neighbours.
	 */
	static int keyX(int key, int low, int whiteWidth) {
		int x = whitesBefore(key, low) * whiteWidth;
		return isBlack(key) ? x - blackWidth(whiteWidth) / 2 : x;
	}

	/**
	 * Gives the keys low to high a KeyInfo in the receiver, so their notes are tracked.
	 */
	void setRange(int low, int high) {
		KeyInfo[] notes = receiver.getNotes();
		for (int k = low; k <= high; k++)
			if (notes[k] == null)
				notes[k] = new KeyInfo();
		lowKey = low;
		highKey = high;
		shown = new int[0];
		redraw();
	}

	public Point computeSize(int wHint, int hHint, boolean changed) {
		return new Point(whitesBefore(highKey + 1, lowKey) * WHITE_WIDTH, HEIGHT);
	}

	private int[] heldChannels() {
		KeyInfo[] notes = receiver.getNotes();
		int[] held = new int[highKey - lowKey + 1];
		for (int k = lowKey; k <= highKey; k++) {
			held[k - lowKey] = -1;
			for (int c = 0; notes[k] != null && c < 16; c++)
				if (notes[k].channels[c]) {
					held[k - lowKey] = c;
					break;
				}
		}
		return held;
	}

	/** Repaints when the held keys changed, then polls again. */
	public void run() {
		if (isDisposed())
			return;
		if (!Arrays.equals(shown, heldChannels()))
			redraw();
		getDisplay().timerExec(50, this);
	}

	public void paintControl(PaintEvent e) {
		shown = heldChannels();
		Color[] fill = new Color[shown.length];
		for (int i = 0; i < shown.length; i++)
			fill[i] = shown[i] < 0 ? null : getChannelColors()[shown[i]];
		paintKeys(e.gc, lowKey, highKey, WHITE_WIDTH, HEIGHT, fill);
	}

	/**
	 * Draws the keys low to high; fill[key - low] colours a key, null leaves it plain.
	 */
	static void paintKeys(GC gc, int low, int high, int whiteWidth, int height, Color[] fill) {
		Color black = gc.getDevice().getSystemColor(SWT.COLOR_BLACK);
		Color white = gc.getDevice().getSystemColor(SWT.COLOR_WHITE);
		gc.setForeground(black);
		for (int pass = 0; pass < 2; pass++) {
			for (int k = low; k <= high; k++) {
				if (isBlack(k) != (pass == 1))
					continue;
				int x = keyX(k, low, whiteWidth);
				int w = pass == 1 ? blackWidth(whiteWidth) : whiteWidth;
				int h = pass == 1 ? height * 3 / 5 : height - 1;
				gc.setBackground(fill[k - low] != null ? fill[k - low] : pass == 1 ? black : white);
				gc.fillRectangle(x, 0, w, h);
				gc.drawRectangle(x, 0, w, h);
			}
		}
	}
}
