package uk.co.calnera.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps the first-launch flag in a preferences file of its own, since the game's preferences do
 * not exist yet when it is asked.
 */
public class SettingsManager {

    private static final String PREFS_FILE_NAME = "WordSnakeSettings";
    private static final String FIRST_LAUNCH_DONE = "firstLaunchDone";

    private static Preferences getPrefs() {
        return Gdx.app.getPreferences(PREFS_FILE_NAME);
    }

    public static boolean isFirstLaunch() {
        // A missing key reads as false, so a new install counts as a first launch.
        return !getPrefs().getBoolean(FIRST_LAUNCH_DONE, false);
    }

    public static void setFirstLaunchDone(boolean done) {
        Preferences prefs = getPrefs();
        prefs.putBoolean(FIRST_LAUNCH_DONE, done);
        // Flushed at once so the flag is kept even if the app is closed soon after.
        prefs.flush();
    }
}
