package com.library.ad.mopub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.mopub.MoPubInterstitialRequest;

import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public final class MoPubInterstitialRequest$Companion$initHost$1 implements LifecycleEventObserver {
    public final FragmentActivity $activity;

    public MoPubInterstitialRequest$Companion$initHost$1(FragmentActivity activity) {
        this.$activity = activity;
    }

    // Forwards the host activity's lifecycle to MoPub and releases all interstitials on destroy
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Matches on Lifecycle.Event declaration order: 1 start, 2 resume, 3 pause, 4 stop, 5
        // destroy. ON_CREATE and ON_ANY are ignored.
        int ordinal = event.ordinal();
        if (ordinal == 1) {
            MoPub.onStart(this.$activity);
        } else if (ordinal == 2) {
            MoPub.onResume(this.$activity);
        } else if (ordinal == 3) {
            MoPub.onPause(this.$activity);
        } else if (ordinal == 4) {
            MoPub.onStop(this.$activity);
        } else if (ordinal == 5) {
            // On destroy, the host reference is dropped first. Then every cached interstitial is
            // destroyed and the map is emptied, so no entry outlives the activity.
            MoPubInterstitialRequest.hostActivity = null;
            Map<String, MoPubInterstitial> map = MoPubInterstitialRequest.helper.getInterstitials();
            for (Map.Entry<String, MoPubInterstitial> entry : map.entrySet()) {
                entry.getValue().destroy();
            }
            MoPubInterstitialRequest.helper.getInterstitials().clear();
        }
    }
}
