/*
 * Shares one preferences store for permission state and builds its keys.
 */
package app.permission;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util2.PrefUtils;

public class PermissionPrefs {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("Permission");

    /**
     * Prefix "x" with keys {"A","B"} gives "xA_B"; no separator follows the prefix.
     */
    public static String keyOf(String prefix, String[] keys) {
        return prefix + TextUtils.join("_", keys);
    }
}
