/*
 * debug passes tag and message unchanged to AppUtils.logDebug.
 */
package app.util;

/** Debug logging, written only in debuggable builds. */
public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String message) {
        AppUtils.logDebug(tag, message);
    }
}
