/*
 * Delivers one progress notification on its own thread to each KkoEventSink in a collection. The
 * constructor captures the event values. run then builds a fresh ProgressEvent for each sink and
 * calls dispatch on it, in iteration order.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.Collection;
import java.util.Iterator;

public final class NotifierThread extends Thread
{
	private int kind = -1;
	private int code = -1;
	private double amount = 0.0D;
	private Object source = null;
	private Collection listeners = null;
	private Object payload = null;

	public NotifierThread(int kind, int code, double amount, Object source, Collection listeners, Object payload)
	{
		this.kind = kind;
		this.code = code;
		this.amount = amount;
		this.source = source;
		this.listeners = listeners;
		this.payload = payload;
	}

	public final void run()
	{
		// With a null collection the thread ends without notifying anyone.
		if(this.listeners != null)
		{
			Iterator iterator = this.listeners.iterator();

			while(iterator.hasNext())
			{
				// Each element must be a KkoEventSink; otherwise the cast throws and the remaining
				// sinks are skipped.
				KkoEventSink sink = (KkoEventSink)iterator.next();

				sink.dispatch(new ProgressEvent(this.payload, this.kind, this.code, this.amount, this.source));
			}
		}
	}
}
