package org.eclipse.core.runtime.karaoke;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Logging static methods
 */
public class Log {

    private static Logger logger = Logger.getLogger(Log.class);

    public static void print(String message) {
        // Writes to the console without a newline; this does not go through log4j.
        System.out.print(message);
    }

    public static void println(String message) {
        System.out.println(message);
    }

    /**
     * Logs the specified throwable
     * @param t -
     *        a throwable to log
     */
    public static void logError(Throwable t) {
        logger.error("", t);
    }

    /**
     * Logs the specified message
     * @param message -
     *        a message with a description
     */
    public static void logErrorMessage(String message) {
        logger.error(message);
    }

    public static void logStatus(Throwable t) {
        // Logged at INFO with an empty message. Falls back to stderr when the plugin is not
        // started.
        IStatus status = new Status(IStatus.INFO, PluginActivator.getPluginId(), 0, "", t);
        if(PluginActivator.getPlugin() != null) {
        	PluginActivator.getPlugin().getLog().log(status);
        } else {
        	System.err.println(t);
        }
    }

    public static void showMessage(String message) {
        // syncExec blocks the caller until the modal dialog is closed.
        DisplayProvider.getDisplay().syncExec(new MessageRunnable(message));
    }

}
