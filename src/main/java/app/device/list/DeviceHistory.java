/*
 * Holds the shared "Device" preferences and an empty string set, defaultAliases.
 */
package app.device.list;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

import java.util.HashSet;
import java.util.Set;

public class DeviceHistory {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("Device");

    public static final Set<String> defaultAliases = new HashSet<>();

}
