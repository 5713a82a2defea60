/*
 * Runs NextAction's instance unless the SWT display has been disposed.
 */
package org.eclipse.core.runtime.karaoke;

final class PlaybackUpdateTask implements Runnable {
    
    public final void run() {
        if(!DisplayProvider.getDisplay().isDisposed()) {
            NextAction.getInstance().run();
        }
    }
}
