/*
 * Reads and writes three on/off settings in the app's default shared preferences under the key
 * constants below. When a setting was never saved, color sound and background music read as on and
 * auto transition reads as off.
 */
package com.aldenix.android.colorsmash;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesWrapper {

    /**
     * These strings are the stored keys, so renaming one drops the value saved under the old name.
     */
    public static final String AUTO_TRANSITION = "auto_transition";
    public static final String SOUND_BACKGROUND = "sound_background";
    public static final String SOUND_COLOR = "sound_color";

    private SharedPreferences sp;

    public PreferencesWrapper(Context context) {
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Boolean getBackgroundSound() {
        return sp.getBoolean(SOUND_BACKGROUND, true);
    }

    public void setBackgroundSound(Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SOUND_BACKGROUND, value);
        // commit saves to storage before it returns, which blocks the calling thread; here that is
        // the UI thread from the settings listeners.
        editor.commit();
    }

    public Boolean getColorSound() {
        return sp.getBoolean(SOUND_COLOR, true);
    }

    public void setColorSound(Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(SOUND_COLOR, value);
        editor.commit();
    }

    public Boolean getAutoTransition() {
        return sp.getBoolean(AUTO_TRANSITION, false);
    }

    public void setAutoTransition(Boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(AUTO_TRANSITION, value);
        editor.commit();
    }
}
