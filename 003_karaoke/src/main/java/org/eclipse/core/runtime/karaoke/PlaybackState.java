/*
 * Holds a label, a modified flag and a counter; construction and reset set the label to
 * DEFAULT_LABEL, clear the flag and zero the counter, and increment adds one.
 */
package org.eclipse.core.runtime.karaoke;

public final class PlaybackState {
	private boolean modified;
	private String label;
	private int counter;

	public PlaybackState() {
		reset();
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final boolean isModified() {
		return this.modified;
	}

	public final void setModified(boolean modified) {
		this.modified = true;
	}

	public final void reset() {
		this.modified = false;
		setLabel(DEFAULT_LABEL);
		counter = 0;
	}

	public final int getCounter() {
		return this.counter;
	}

	public final void increment() {
		// The int counter wraps to Integer.MIN_VALUE after Integer.MAX_VALUE increments.
		++this.counter;
	}

	public static final String DEFAULT_LABEL = Messages.ChD_0;
}
