package org.eclipse.core.runtime.karaoke;

/**
 * Settings of practice mode.
 */
public final class PracticeSettings {

    /** Preference "continuousPlay": mode 2 shows the keys to play but never waits for them. */
    public static boolean isContinuousPlay() {
        return PluginActivator.getPlugin().getPreferenceStore().getBoolean("continuousPlay");
    }
}
