/*
 * Single-method contract for objects that can be told to refresh themselves.
 */
package org.eclipse.core.runtime.karaoke;

public interface Refreshable
{
	void refresh();
}
