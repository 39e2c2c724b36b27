/*
 * Holds the "Rate" shared preferences and reads how many times the rate guide was shown, which is
 * 0 when unset.
 */
package app.rate.guide;

import android.content.SharedPreferences;

import app.util2.PrefUtils;

public class RatePrefs {
    public static final SharedPreferences PREFERENCES = PrefUtils.getPrefs("Rate");
    
    public static int getShowTimes() {
        return PrefUtils.getPref(PREFERENCES, "SHOW_RATE_GUIDE_TIMES", 0).intValue();
    }

}
