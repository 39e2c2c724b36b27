/*
 * Counts whole calendar days between two epoch-millisecond times in the device's standard time
 * zone.
 */
package app.util2;

import java.util.TimeZone;

public class DayDiffUtils {

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    public static long daysBetween(long timeA, long timeB) {
        // The raw offset leaves out daylight saving, so days near a shift may be counted off.
        long offset = TimeZone.getDefault().getRawOffset();
        long daysA = (timeA + offset) / MILLIS_PER_DAY;
        long daysB = (timeB + offset) / MILLIS_PER_DAY;
        return Math.abs(daysA - daysB);
    }
}
