/*
 * Stand-in for Vungle's VungleBanner view (the Vungle SDK is not served here).
 */
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public class VungleBanner extends FrameLayout {
    /**
     * Only taps reach the callback; no start or viewed event is sent.
     */
    VungleBanner(Context context, String id, AdConfig.AdSize size, PlayAdCallback callback) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        android.view.View ad = AdPlaceholder.view(context, Math.round(size.width * density), Math.round(size.height * density));
        ad.setOnClickListener(v -> callback.onAdClick(id));
        addView(ad);
    }

    public void destroyAd() {
        removeAllViews();
    }
}
