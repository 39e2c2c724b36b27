/*
 * Preferences file named External, which holds the last time an external page was shown.
 */
package app.external;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

public class ExternalPrefs {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("External");

}
