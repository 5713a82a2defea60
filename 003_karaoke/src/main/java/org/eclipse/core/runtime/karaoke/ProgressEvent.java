/*
 * Bundles five values that are set once by the constructor; all fields are public and final, so a
 * notice never changes after it is built.
 */
package org.eclipse.core.runtime.karaoke;

/**
 * Progress notice that NotifierThread hands to each KkoEventSink.
 */
public final class ProgressEvent {

	public final Object payload;
	public final int kind;
	public final int code;
	public final double amount;
	public final Object source;

	public ProgressEvent(Object payload, int kind, int code, double amount, Object source) {
		this.payload = payload;
		this.kind = kind;
		this.code = code;
		this.amount = amount;
		this.source = source;
	}
}
