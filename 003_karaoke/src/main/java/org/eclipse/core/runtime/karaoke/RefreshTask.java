/*
 * Runnable that sets MidiState mode 3 and then, in that order, refreshes the given StatusToolItem.
 */
package org.eclipse.core.runtime.karaoke;

final class RefreshTask implements Runnable
{
	private StatusToolItem host;

	RefreshTask(StatusToolItem host)
	{
		this.host = host;
	}

	@Override
	public final void run()
	{
		MidiState.setMode(3);
		this.host.refresh();
	}
}
