/*
 * Single callback fired by the position timer and by stop.
 */
package org.eclipse.core.runtime.karaoke;

public interface PositionListener {
    void update();
}
