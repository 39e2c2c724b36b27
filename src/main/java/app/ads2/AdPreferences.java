/*
 * Exposes the SharedPreferences named "Ad", obtained through PrefUtils when the class loads.
 */
package app.ads2;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

public class AdPreferences {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("Ad");
}
