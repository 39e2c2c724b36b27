/*
 * Sends named events to Firebase Analytics, or in debuggable builds only writes a debug log line.
 * Outside debug builds the name is split on runs of whitespace using the regex held in PushConfig,
 * then rejoined with underscores before logging, so "open main screen" is sent as
 * "open_main_screen". The other overloads lead into the two-argument logEvent, which requires a
 * non-null bundle.
 */
package app.analytics;

import android.os.Bundle;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;
import app.util.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public final class EventTracker {
    /**
     * Holds AnalyticsProvider in a kotlin.Lazy; getAnalytics reads it through getValue, so the
     * Firebase lookup waits until an event is logged or the instance is requested.
     */
    public final static kotlin.Lazy analytics = CoroutineUtils.lazy(AnalyticsProvider.instance);

    public static void logEvent(final String e,final Bundle bundle) {
        Intrinsics.checkNotNullParameter(e, "eventName");
        Intrinsics.checkNotNullParameter(bundle, "data");
        // Debuggable builds never reach Firebase: only the raw, unrewritten name goes to the debug
        // log.
        if (AppGlobals.isDebuggable()) {
            AppUtils.logDebug("FirebaseEvent", "eventName=" + e);
        } else{
            FirebaseAnalytics analytics = getAnalytics();
            kotlin.text.Regex regex = (kotlin.text.Regex) PushConfig.regexLazy.getValue();
            Objects.requireNonNull(regex);
            Intrinsics.checkNotNullParameter(e, "input");

            // Split the event name on whitespace
            Matcher nativePattern = regex.toPattern().matcher(e);
            List<String> strings;
            // Each match closes the part before it. Leading whitespace gives an empty first part,
            // so "  tap" becomes "_tap"; trailing whitespace gives an empty last part, so "tap "
            // becomes "tap_".
            if (nativePattern.find()) {
                ArrayList<String> parts = new ArrayList<>(10);
                strings = parts;
                int start = 0;
                do {
                    parts.add(e.subSequence(start, nativePattern.start()).toString());
                    start = nativePattern.end();
                } while (nativePattern.find());
                parts.add(e.subSequence(start, e.length()).toString());
            } else {
                // With no whitespace at all, the name passes through unchanged as a single part.
                strings = CoroutineUtils.listOf(e);
            }
            Intrinsics.checkNotNullParameter(strings, "$this$joinToString");
            // Join the parts with "_"
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (Object item : strings) {
                if (++count > 1) {
                    builder.append("_");
                }
                // The parts are always Strings here, so the CharSequence branch is the one taken.
                if (item == null || item instanceof CharSequence) {
                    builder.append((CharSequence) item);
                } else if (item instanceof Character) {
                    builder.append(((Character) item).charValue());
                } else {
                    builder.append(String.valueOf(item));
                }
            }
            String eventName = builder.toString();
            Intrinsics.checkNotNullExpressionValue(eventName, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
            analytics.logEvent(eventName, bundle);
        }
    }

    /**
     * Bit 2 of mask set replaces bundle with a new empty Bundle; otherwise the given bundle is used
     * as is.
     */
    public static void logEvent(String e, Bundle bundle, int mask) {
        if ((mask & 2) != 0)  {
            bundle = new Bundle();}
        logEvent(e, bundle);
    }

    public final static void logEvent(String event) {
        // The null bundle never reaches the null check: mask 2 swaps it for a new empty Bundle
        // first.
        logEvent(event, null, 2);
    }

    public static FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) analytics.getValue();
    }
}
