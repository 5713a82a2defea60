/*
 * On each timer tick, calls update on PlaybackTransport's proxied positionListener.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.TimerTask;

final class PositionTimerTask extends TimerTask {
    
    public final void run() {
        PlaybackTransport.positionListener.update();
    }
}
