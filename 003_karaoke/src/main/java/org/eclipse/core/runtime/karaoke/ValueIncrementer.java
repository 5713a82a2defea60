/*
 * Raises the owner's slider selection by one, capped at 127, then refreshes the owner; it does
 * nothing once the display is disposed. For example, 126 becomes 127, and 127 stays 127.
 */
package org.eclipse.core.runtime.karaoke;

final class ValueIncrementer implements Runnable {
    private SliderBase owner;
    
    ValueIncrementer( SliderBase owner ) {
        this.owner = owner;
    }
    
    public final void run() {
        if(!DisplayProvider.getDisplay().isDisposed()) {
            int newValue = owner.slider.getSelection() + 1;
            if(newValue > 127) {
                newValue = 127;
            }
            owner.slider.setSelection(newValue);
            owner.refresh();
        }
    }
}
