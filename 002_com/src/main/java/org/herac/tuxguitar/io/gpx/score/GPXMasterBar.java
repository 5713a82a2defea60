package org.herac.tuxguitar.io.gpx.score;

public class GPXMasterBar {
	private int[] time;
	private int[] key;
	private boolean repeatStart;
	private int repeatCount;
	private int[] alternateEndings = new int[0];

	/**
	 * The time signature: {numerator, denominator}.
	 */
	public int[] getTime() { return this.time; }
	public void setTime(int[] time) { this.time = time; }
	/**
	 * The key: {accidentals (flats below 0), mode (0 major, 1 minor)}.
	 */
	public int[] getKey() { return this.key; }
	public void setKey(int[] key) { this.key = key; }
	public boolean isRepeatStart() { return this.repeatStart; }
	public void setRepeatStart(boolean repeatStart) { this.repeatStart = repeatStart; }
	/**
	 * How many times the repeat ending on this bar is played, 0 when no repeat ends here.
	 */
	public int getRepeatCount() { return this.repeatCount; }
	public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
	/**
	 * The passes (sorted) on which this bar is played, empty when it is no alternate ending.
	 */
	public int[] getAlternateEndings() { return this.alternateEndings; }
	public void setAlternateEndings(int[] alternateEndings) { this.alternateEndings = alternateEndings; }
}
