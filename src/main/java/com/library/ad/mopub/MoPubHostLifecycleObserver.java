/*
 * Keeps MoPub informed of one host activity's lifecycle and, when that activity is destroyed,
 * tears down the interstitials kept in MoPubInterstitialRequest's shared helper. Once registered
 * on the activity's lifecycle, it turns each start, resume, pause and stop event into the matching
 * MoPub call.
 */
package com.library.ad.mopub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.mopub.MoPubInterstitialRequest;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public final class MoPubHostLifecycleObserver implements LifecycleEventObserver {
    /**
     * The activity handed to every MoPub call; it is fixed at construction, so one observer serves
     * exactly one host.
     */
    public final FragmentActivity activity;

    public MoPubHostLifecycleObserver(FragmentActivity activity) {
        this.activity = activity;
    }

    // Forwards the host activity's lifecycle to MoPub and releases all interstitials on destroy
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ON_CREATE and ON_ANY are ignored.
        if (event == Lifecycle.Event.ON_START) {
            MoPub.onStart(this.activity);
        } else if (event == Lifecycle.Event.ON_RESUME) {
            MoPub.onResume(this.activity);
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            MoPub.onPause(this.activity);
        } else if (event == Lifecycle.Event.ON_STOP) {
            MoPub.onStop(this.activity);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy, the host reference is dropped first. Then every cached interstitial is
            // destroyed and the map is emptied, so no entry outlives the activity.
            MoPubInterstitialRequest.hostActivity = null;
            Map<String, MoPubInterstitial> map = MoPubInterstitialRequest.helper.getInterstitials();
            for (Map.Entry<String, MoPubInterstitial> entry : map.entrySet()) {
                entry.getValue().destroy();
            }
            // The map is emptied after the loop rather than during it, because removing entries
            // while iterating entrySet with a for-each would throw ConcurrentModificationException
            // on standard maps.
            MoPubInterstitialRequest.helper.getInterstitials().clear();
        }
    }
}
