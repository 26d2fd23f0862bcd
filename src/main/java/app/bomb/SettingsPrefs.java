/*
 * Keeps the two switches as booleans under "sound" and "vibration" in the private "bomb_settings"
 * preferences file. Each getter returns true while no value is stored. Each setter writes with
 * apply, which updates the in-memory value at once and saves to disk in the background.
 */
package app.bomb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The bomb screen's sound and vibration switches, both on until changed.
 */
public class SettingsPrefs {
    /**
     * BombTest clears this same file by name before each test, so the name must stay in step with
     * it.
     */
    public static final String PREFS = "bomb_settings";

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isSoundOn(Context context) {
        return prefs(context).getBoolean("sound", true);
    }

    public static void setSoundOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("sound", on).apply();
    }

    public static boolean isVibrationOn(Context context) {
        return prefs(context).getBoolean("vibration", true);
    }

    public static void setVibrationOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("vibration", on).apply();
    }
}
