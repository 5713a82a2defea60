/*
 * Callback pair for stepping to the previous or next entry. PreviousAction calls it through a
 * proxy it creates.
 */
package org.eclipse.core.runtime.karaoke;

public interface NavigationListener
{
    public void previous();

    public void next();
}
