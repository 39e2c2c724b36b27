package app.analytics;

import app.base.AppGlobals;

import com.google.firebase.analytics.FirebaseAnalytics;

import i.r.c.j_2;
import i.r.c.k_2;

/**
 * Builds the FirebaseAnalytics instance behind EventTracker.analytics from the application
 * context, so no activity is held.
 */
public final class AnalyticsProvider extends k_2 implements i.r.b.a<FirebaseAnalytics> {
    public static final AnalyticsProvider instance = new AnalyticsProvider();

    public AnalyticsProvider() {
        super(0);
    }

    @Override // i.r.b.a
    public FirebaseAnalytics b() {
        FirebaseAnalytics instance2 = FirebaseAnalytics.getInstance(AppGlobals.getApp());
        j_2.d(instance2, "FirebaseAnalytics.getInstance(appContext)");
        return instance2;
    }
}
