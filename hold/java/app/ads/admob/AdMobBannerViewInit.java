package app.ads.admob;

import app.base.AppGlobals;

import c.g.b.c.a.h_2;

/**
 * Builds the banner view with the application context rather than with any screen's context.
 */
public final class AdMobBannerViewInit extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0<h_2> {
    public static final AdMobBannerViewInit INSTANCE = new AdMobBannerViewInit();

    public AdMobBannerViewInit() {
        super(0);
    }

    @Override
    public h_2 b() {
        return new h_2(AppGlobals.getApp());
    }
}
