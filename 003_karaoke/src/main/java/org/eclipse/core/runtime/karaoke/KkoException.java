/*
 * Checked exception that keeps its cause in its own field instead of the one in Throwable. As a
 * result, getCause returns only what a constructor stored.
 */
package org.eclipse.core.runtime.karaoke;

public final class KkoException extends Exception
{
    private Throwable cause = null;

    public KkoException()
    {
    }

    /**
     * 
     * @param message message
     */
    public KkoException(String message)
    {
        super(message);
    }

    /**
     * 
     * @param cause cause
     */
    public KkoException(Throwable cause)
    {
    	// No message is set here, so getMessage falls back to the cause's toString().
    	this.cause = cause;
    }

    /**
     * 
     * @param message message
     * @param cause cause
     */
    public KkoException(String message, Throwable cause)
    {
        super(message);
        this.cause = cause;
    }

    @Override
	public final Throwable getCause()
    {
        return cause;
    }

    @Override
	public final String getMessage()
    {
        // The message is chosen in this order: the explicit message, then cause.toString(), then
        // null. For example, new KkoException(new IOException("x")) reports "java.io.IOException:
        // x".
        if (super.getMessage() != null)
        {
            return super.getMessage();
        }
        if (cause != null)
        {
            return cause.toString();
        }
        return null;
    }

}
