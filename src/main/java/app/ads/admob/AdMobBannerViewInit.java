/*
 * Function0 singleton that creates an AdView on the application context; each AdMobBanner uses it
 * as its lazy initializer, so each banner request gets one view.
 */
package app.ads.admob;

import app.base.AppGlobals;

import com.google.android.gms.ads.AdView;

public final class AdMobBannerViewInit extends kotlin.jvm.internal.Lambda<AdView> implements kotlin.jvm.functions.Function0<AdView> {
    public static final AdMobBannerViewInit INSTANCE = new AdMobBannerViewInit();

    public AdMobBannerViewInit() {
        super(0);
    }

    @Override
    public AdView invoke() {
        return new AdView(AppGlobals.getApp());
    }
}
