package org.eclipse.core.runtime.karaoke;

import java.io.File;
import java.util.TreeSet;

/**
 * An entry containing MIDI file information
 */
public final class FileEntry {

    /**
     * File name without path
     */
    public String name = null;

    /**
     * Folder path
     */
    public String path = null;

    public TreeSet sortedItems = new TreeSet();

    public long startTime = 0, endTime = 0, startTick = 0, endTick = 0;

    /**
     * Type of entry
     */
    SourceKind kind;

    public int index = -1;

    /**
     * One flag per MIDI channel, 0–15.
     */
    public boolean[] mutedChannels = new boolean[16];

    public boolean[] soloChannels = new boolean[16];

    /**
     *
     * @param name name without path
     * @param path path
     * @param kind type of entry
     */
    public FileEntry(final String name, final String path, final SourceKind kind) {
        this.name = name;
        this.path = path;
        this.kind = kind;
    }

    /**
     * Creates an entry from file, or returns null for a directory
     */
    public static FileEntry fromFile(final File f, final SourceKind kind) {
        // Directories yield null, so callers must check the result.
        if (f.isDirectory())
            return null;

        try {
            // The folder is everything up to and including the last separator. Example:
            // C:\songs\a.mid gives path C:\songs\ and name a.mid. A name with no separator gives
            // an empty path.
            String path = f.getPath().substring(0, f.getPath().lastIndexOf(File.separatorChar) + 1);
            return new FileEntry(f.getName(), path, kind);
        } catch (IndexOutOfBoundsException e1) {
            Log.logStatus(e1);
        }

        return null;
    }

    @Override
	public final boolean equals(final Object object) {
        if (this == object)
            return true;

        if (object == null)
            return false;

        if (getClass() != object.getClass())
            return false;

        final FileEntry other = (FileEntry) object;
        // Equality uses only name and path; times, ticks, kind and channel flags are ignored. name
        // and path must be non-null, or this throws.
        if (name.equals(other.name) && path.equals(other.path))
            return true;
        else
            return false;
    }

    @Override
    public final int hashCode() {
        return 31 * name.hashCode() + path.hashCode();
    }

    public final void setTimes(final long startTime, final long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final void setTicks(final long startTick, final long endTick) {
        this.startTick = startTick;
        this.endTick = endTick;
    }

    public final void setStart(final long tick, final long micros) {
        this.startTick = tick;
        this.startTime = micros;
    }

    public final void setEnd(final long tick, final long micros) {
        this.endTick = tick;
        this.endTime = micros;
    }

}
