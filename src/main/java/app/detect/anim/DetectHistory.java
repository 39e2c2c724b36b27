/*
 * Records the last detection time for each key in a preference string set whose entries read
 * "key,millis".
 */
package app.detect.anim;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util2.PrefUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DetectHistory {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("Detect");

    public static final Set<String> history = new HashSet<>();

    public static void saveDetectTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        Set pref = PrefUtils.getPref(prefs, "WIFI_DETECT_TIME_DATA", history);

        // Edits a copy, so the set read from preferences stays unchanged until the new one is
        // stored.
        HashSet hashSet = new HashSet(pref);

        String previous = null;
        Iterator it = hashSet.iterator();

        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String entry = (String) it.next();
            // Matching "key," rather than key alone stops a key that prefixes another, such as net
            // and net2, from replacing the other's entry; only the first match is removed.
            if (entry.startsWith(key + ",")) {
                previous = entry;
                break;
            }
        }

        if (!TextUtils.isEmpty(previous)) {
            hashSet.remove(previous);
        }

        hashSet.add(key + "," + System.currentTimeMillis());
        PrefUtils.putPref(prefs, "WIFI_DETECT_TIME_DATA", hashSet);
    }
}
