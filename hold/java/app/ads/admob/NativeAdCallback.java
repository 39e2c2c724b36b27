package app.ads.admob;

import ad.request.cache.AdEventHandler;

import c.g.b.c.a.w.j_2;

public final class NativeAdCallback implements j_2.b {
    public final AdMobNativeLoader owner;

    public NativeAdCallback(AdMobNativeLoader owner) {
        this.owner = owner;
    }

    /**
     * The message is ignored; only event 1 is sent for the owner's key.
     */
    @Override
    public void X(String msg) {
      AdEventHandler.INSTANCE.sendEvent(owner.key, 1);
    }

    /**
     * No event is sent for this callback.
     */
    @Override
    public void o0() {
    }
}
