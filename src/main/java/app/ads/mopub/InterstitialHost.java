/*
 * Keeps one static activity for MoPub interstitials; Initializer.execute copies it to
 * MoPubInterstitialRequest.hostActivity and adds the observer to that activity's lifecycle.
 */
package app.ads.mopub;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleEventObserver;

/** The activity that MoPub interstitials are shown over, and the start of their hosting there. */
public final class InterstitialHost {
    public static FragmentActivity host;
    public static final Initializer initializer = new Initializer();

    private InterstitialHost() {
    }

    public static final class Initializer {
        /** Makes host the interstitials' activity; observer follows its lifecycle. */
        public void execute(LifecycleEventObserver observer) {
            // host must be set first: a null host is copied as null and then throws
            // NullPointerException on the next line.
            MoPubInterstitialRequest.hostActivity = host;
            host.getLifecycle().addObserver(observer);
        }
    }
}
