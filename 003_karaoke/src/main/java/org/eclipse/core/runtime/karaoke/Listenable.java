package org.eclipse.core.runtime.karaoke;

import proguard.annotation.KeepClassMembers;

/**
 * Listener registration interface implemented by the dynamic proxies
 */
@KeepClassMembers
public interface Listenable {

    /**
     * Both methods take Object, so any listener type can be registered through a proxy.
     */
    public void addListener(final Object listener);

    public void removeListener(final Object listener);

}
