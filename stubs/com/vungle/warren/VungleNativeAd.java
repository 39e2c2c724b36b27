/*
 * Stand-in for Vungle's VungleNativeAd (the Vungle SDK is not served here): the placeholder ad
 * at the configured size; a tap on it is a click.
 */
package com.vungle.warren;

import android.content.Context;
import android.view.View;

import stubs.ads.AdPlaceholder;

public class VungleNativeAd {
    private final String id;
    private final PlayAdCallback callback;
    private View view;

    VungleNativeAd(Context context, String id, AdConfig.AdSize size, PlayAdCallback callback) {
        this.id = id;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        view = AdPlaceholder.view(context, Math.round(size.width * density), Math.round(size.height * density));
        view.setOnClickListener(v -> callback.onAdClick(id));
    }

    public View renderNativeView() {
        return view;
    }

    public void setAdVisibility(boolean visible) {
        if (visible && view != null) callback.onAdViewed(id);
    }

    public void finishDisplayingAd() {
        if (view != null) callback.onAdEnd(id);
        view = null;
    }
}
