package org.eclipse.core.runtime.karaoke;

import java.util.Formatter;

/**
 * A marked position in a song. Ordered by tick, so a song's TreeSet holds one stamp per tick.
 */
public final class TimeStamp implements Comparable<TimeStamp> {

	private final long tick;

	private final long micros;

	public TimeStamp(long tick, long micros) {
		this.tick = tick;
		this.micros = micros;
	}

	public long getTick() {
		return tick;
	}

	public long getMicros() {
		return micros;
	}

	@Override
	public int compareTo(TimeStamp other) {
		return Long.compare(tick, other.tick);
	}

	/**
	 * "mm:ss", with the tick appended as the range menu shows it when withTick is set.
	 */
	public String describe(boolean withTick) {
		long minutes = micros / (60 * 1000000L), seconds = (micros - minutes * 60 * 1000000L) / 1000000L;
		Formatter formatter = new Formatter();
		formatter.format("%02d:%02d", minutes, seconds);
		String text = formatter.toString();
		formatter.close();
		return withTick ? text + " " + Messages.GTTDDSL_4 + ", " + tick + " " + Messages.GTTDDSL_3 : text;
	}
}
