/*
 * Pairs a name with a long timestamp and orders instances by timestamp alone, so entries with
 * equal timestamps compare as 0 whatever their names.
 */
package org.eclipse.core.runtime.karaoke;

public final class TimestampedName implements Comparable {

	public TimestampedName(String name, long timestamp) {
		this.name = name;
		this.timestamp = timestamp;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the timestamp
	 */
	public final long getTimestamp() {
		return timestamp;
	}

	private String name;

	private long timestamp;

	@Override
	public final int compareTo(Object o) {
		TimestampedName ts = (TimestampedName) o;
		// Comparing instead of subtracting avoids truncating a long difference to int.
		if (timestamp == ts.timestamp) {
			return 0;
		} else if (timestamp > ts.timestamp) {
			return 1;
		} else {
			return -1;
		}
	}
}
