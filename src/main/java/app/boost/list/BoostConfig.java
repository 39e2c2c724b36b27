/*
 * Holds boost timing settings and decides whether a new boost may run.
 */
package app.boost.list;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

public class BoostConfig {
    public static final SharedPreferences prefs = PrefUtils.getPrefs("Boost");

    public static long minIntervalMs = 60_000L; // 1 min
    public static long expiryMs = 12 * 60 * 60_000L;  // 12 hour
    public static int maxItems = 4;

    public static boolean shouldBoost() {
        long lastTimeMs = PrefUtils.getPref(prefs, "LAST_BOOST_TIME", 0L);

        // A missing timestamp reads as 0, so the first check passes; a boost 30 s old fails.
        return System.currentTimeMillis() - lastTimeMs >= minIntervalMs;
    }
}
