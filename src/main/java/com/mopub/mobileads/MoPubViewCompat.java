/*
 * A MoPub banner view that can pin AdMob banner responses to a fixed AdSize. Its custom controller
 * rebuilds each matching response with that size before normal load-success handling runs. Its
 * loadAd override does nothing.
 */
package com.mopub.mobileads;

import android.content.Context;

import app.util.AppUtils;
import com.google.android.gms.ads.AdSize;

import com.mopub.network.AdResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MoPubViewCompat extends MoPubView {
    /**
     * When null, no size override happens; it is set only through the constructors.
     */
    public final AdSize adSize;

    public MoPubViewCompat(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setAdViewController(new AdViewController(context, this) {
            // Forces AdMob banner responses to the size this view was created with
            @Override
            public void onAdLoadSuccess(AdResponse adResponse) {
                // Only responses whose base ad class is the Google Play Services banner are
                // rewritten; responses from other networks pass through unchanged.
                if (MoPubViewCompat.this.adSize != null && "com.mopub.mobileads.GooglePlayServicesBanner".equals(adResponse.getBaseAdClassName())) {
                    AdSize size = MoPubViewCompat.this.adSize;
                    int width = size.getWidth();
                    int height = size.getHeight();
                    // For example, an AdSize of 320 by 50 gives the rebuilt response width 320 and
                    // height 50.
                    AdResponse.Builder builder = adResponse.toBuilder();
                    builder.setDimensions(width, height);
                    AppUtils.logDebug("MoPubViewCompat", "强制替换am banner尺寸为：" + width + " * " + height);
                    AdResponse build = builder.build();
                    adResponse = build;
                }
                super.onAdLoadSuccess(adResponse);
            }
        });
    }

    public MoPubViewCompat(Context context, AdSize adSize, int mask, DefaultConstructorMarker marker) {
        // When bit 2 of mask is set, the adSize argument is dropped and null is used, which
        // disables the override. Mask 2 gives null; mask 1 keeps adSize.
        this(context, (mask & 2) != 0 ? null : adSize);
    }

    @Override
    public void loadAd() {
    }
}
