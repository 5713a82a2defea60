/*
 * Commands accepted by PlaybackTransport.handleCommand; FAST_FORWARD and REWIND only toggle
 * muting.
 */
package org.eclipse.core.runtime.karaoke;

public enum TransportCommand {
    PLAY, STOP, FAST_FORWARD, REWIND, LOAD_SEQUENCE, LOAD_SEQUENCE_AND_PLAY, END_OF_MEDIA;
}
