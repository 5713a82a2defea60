package org.herac.tuxguitar.io.gpx.score;

public class GPXAutomation {
	private String type;
	private int barId;
	private boolean linear;
	private float[] value;

	public String getType() { return this.type; }
	public void setType(String type) { this.type = type; }
	public int getBarId() { return this.barId; }
	public void setBarId(int barId) { this.barId = barId; }
	/**
	 * True when the value changes linearly up to the next automation of the same type.
	 */
	public boolean isLinear() { return this.linear; }
	public void setLinear(boolean linear) { this.linear = linear; }
	/**
	 * The values; for a tempo: {beats per minute, beat unit in eighths}.
	 */
	public float[] getValue() { return this.value; }
	public void setValue(float[] value) { this.value = value; }
}
