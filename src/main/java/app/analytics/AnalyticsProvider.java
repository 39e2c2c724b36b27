/*
 * Supplies the app-wide FirebaseAnalytics object as a zero-argument Kotlin function. EventTracker
 * hands the shared instance to a lazy holder, so the lookup runs when that holder's value is read
 * and not when the class loads.
 */
package app.analytics;

import app.base.AppGlobals;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsProvider extends Lambda<FirebaseAnalytics> implements kotlin.jvm.functions.Function0<FirebaseAnalytics> {
    public static final AnalyticsProvider instance = new AnalyticsProvider();

    public AnalyticsProvider() {
        super(0);
    }

    @Override
    public FirebaseAnalytics invoke() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppGlobals.getApp());
        Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(appContext)");
        return analytics;
    }
}
