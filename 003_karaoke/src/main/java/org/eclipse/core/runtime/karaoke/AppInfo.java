/*
 * Holds application-wide names, URLs, folder paths, colors and launch flags. The site text from
 * Messages builds the site and buy URLs, the folders are built from the working directory, and the
 * colors are SWT system colors taken from the workbench display when the class loads, so a running
 * workbench is needed before first use. The full-start and free flags are each worked out on their
 * first call and cached in static Boolean fields. The name and version come from a switch on the
 * plugin mode.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.PlatformUI;

/**
 * Various variables that can change a lot: name and site presented to users
 */
public class AppInfo {

    private static Logger logger = Logger.getLogger(AppInfo.class);
    /**
     * Null means the preference has not been read yet; set once by isFullStart.
     */
    private static Boolean fullStartCache = null;
    /**
     * Null means the command line has not been scanned yet; set once by isFreeVersion.
     */
    private static Boolean freeFlag = null;

    private static String site = Messages.Site;

    public static final String siteUrl = "www." + site; // $NON-NLS-2$

    public static final String buyUrl = "http://" + site + "/buy.html"; // $NON-NLS-2$

    /**
     * Working directory with a trailing separator, used as the prefix of both folder paths.
     */
    private static final String curDir = System.getProperty("user.dir") + File.separator;
    
    private static final String configFolderName = curDir + "configuration\\";
    
    private static final  String iconsFolderName = curDir +
    		"icons\\";

    public static final Color colorRed = PlatformUI.getWorkbench().getDisplay()
            .getSystemColor(SWT.COLOR_RED);
    private static final Color colorDarkGreen = PlatformUI.getWorkbench().getDisplay().getSystemColor(
            SWT.COLOR_DARK_GREEN);
    public static final Color colorGray = PlatformUI.getWorkbench().getDisplay().getSystemColor(
            SWT.COLOR_GRAY);

    private static final Color colorWidgetForeground = PlatformUI.getWorkbench().getDisplay()
            .getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);

    public static final String mipVersion = Messages.MP_3;

    /**
     * @return the "fs" preference as read on first call; the preference is reset afterwards
     */
    public static boolean isFullStart() {

        // Only the first call reads the store; later calls return the cached value, even though
        // the stored preference has been cleared by then.
        if (fullStartCache == null) {
            fullStartCache =
                    PluginActivator.getPlugin().getPreferenceStore().getBoolean("fs");
            // A set flag is written back as false, so a later read of the store, such as on the
            // next launch, sees false.
            if ((PluginActivator.getPlugin().getPreferenceStore()
                    .getBoolean("fs"))) {
                PluginActivator.getPlugin().getPreferenceStore()
                        .setValue("fs", false);
            }

        }
        return fullStartCache;
    }

    public static boolean isFreeVersion() {

        // A "-free" argument in any position sets the flag to true and stops the scan; if none is
        // found, the flag ends up false.
        if (freeFlag == null) {
            String[] args = Platform.getCommandLineArgs();

            for (String arg : args) {
                if (arg.equals("-free")) {
                    freeFlag = true;
                    break;
                }
            }
            if (freeFlag == null)
                freeFlag = false;
        }

        return freeFlag;
    }

    /**
     * @return <b>app name</b>
     */
    public static final String getAppName() {
        // A mode outside the three cases falls through to an error log and a marker string, not to
        // an exception.
        switch (PluginActivator.getMode()) {
        case KARAKEYOKE:
            // Example: the KARAKEYOKE mode launched with -free gives "KaraKEYoke Karaoke Free".
            return "KaraKEYoke Karaoke" + (isFreeVersion() ? " Free" : "");
        case MIDI4CASIO:
            return "Midi4Casio";
        case MIDI4FUN:
            return "Midi4Fun";
        }

        logger.error("Wrong application type");
        return "Wrong application type";
    }

    public static final String getAppVersion() {
        // Only the major number is returned per mode, as a string.
        switch (PluginActivator.getMode()) {
        case KARAKEYOKE:
            return "3"; //$NON-NLS-1$
        case MIDI4CASIO:
            return "1"; //$NON-NLS-1$
        case MIDI4FUN:
            return "1"; //$NON-NLS-1$
        }

        logger.error("Wrong application type");  //$NON-NLS-1$
        return "Wrong application type"; //$NON-NLS-1$
    }

}
