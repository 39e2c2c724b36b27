/*
 * Exposes the "Setting" shared preferences under two names for one instance, and reads the stored
 * navigation bar height, which is 0 when unset.
 */
package app.setting;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

public class SettingPrefs {
    public static final SharedPreferences PREFERENCES = PrefUtils.getPrefs("Setting");
    public static final SharedPreferences prefs = PREFERENCES;
    
    public static int getNavigationBarHeight() {
        return PrefUtils.getPref(PREFERENCES, "NAVIGATION_BAR_HEIGHT", 0).intValue();
    }
}
