package org.eclipse.core.runtime.karaoke;

/**
 * Kind of file entries
 */
public enum SourceKind { UNKNOWN, PLAYLIST, FILELIST };
