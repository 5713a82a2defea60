package org.eclipse.core.runtime.karaoke;

import java.io.IOException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Sends log4j output to the console and to log.txt in the plug-in's state folder.
 */
final class LoggingConfigurator {

	static void configureLogging(AbstractUIPlugin plugin) {
		BasicConfigurator.configure();
		try {
			Logger.getRootLogger().addAppender(new FileAppender(new PatternLayout("%d %-5p %c - %m%n"),
					plugin.getStateLocation().append("log.txt").toOSString()));
		} catch (IOException e) {
			Log.logStatus(e);
		}
	}

	private LoggingConfigurator() {
	}
}
