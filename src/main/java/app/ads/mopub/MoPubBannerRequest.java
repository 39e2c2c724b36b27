/*
 * Loads one MoPub banner through a MoPubViewCompat view that is created lazily on first use and
 * then reused for this request. load configures the view with extras, ad unit id, size and
 * listener, then triggers a refresh. The listener turns the outcome into succeed or fail on this
 * request, and click events go to AdEventHandler.
 */
package app.ads.mopub;

import app.ads.AdHolder;
import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;
import app.base.AppGlobals;
import app.util.AppUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MoPubViewCompat;

import java.util.Map;

import kotlin.Lazy;

public final class MoPubBannerRequest extends AdRequest<MoPubView> {

    public final String adId;
    public final MoPubView.MoPubAdSize adSize;
    public final com.google.android.gms.ads.AdSize targeting;

    /**
     * Created on the first getCompat call from the application context and the targeting size; a
     * debug log marks each creation.
     */
    public final Lazy<MoPubViewCompat> compat;
    public final MoPubView.BannerAdListener listener;

    public MoPubBannerRequest(String adId, MoPubView.MoPubAdSize adSize, com.google.android.gms.ads.AdSize targeting) {
        super(adId, MoPubBannerRenderer.class);
        this.adId = adId;
        this.adSize = adSize;
        this.targeting = targeting;

        compat = AppUtils.lazy(() -> {
            AppUtils.logDebug("MoPubViewCompat", "新请求adId:" + this.adId);
            return new MoPubViewCompat(AppGlobals.getApp(), this.targeting);
        });

        listener = new MoPubView.BannerAdListener() {
            @Override
            public void onBannerClicked(MoPubView view) {
                AdEventHandler.INSTANCE.track(MoPubBannerRequest.this.adId, 1);
            }

            @Override
            public void onBannerCollapsed(MoPubView view) {
            }

            @Override
            public void onBannerExpanded(MoPubView view) {
            }

            @Override
            public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
                // Destroys the compat view before it reports the failure with the SDK error code.
                getCompat().destroy();
                MoPubBannerRequest.this.fail("network_failure", errorCode);
            }

            @Override
            public void onBannerLoaded(MoPubView banner) {
                MoPubBannerRequest.this.succeed("network_success", banner);
            }
        };
    }

    @Override
    public void load(String[] adSources) {
        // Extras come from the global AdHolder source; a null source or an empty banner map leaves
        // the view's extras untouched.
        AdExtras source = AdHolder.adSource;
        if (source != null) {
            Map<String, Object> bannerExtras = source.bannerExtras;
            if (!bannerExtras.isEmpty()) {
                getCompat().setLocalExtras(bannerExtras);
            }
        }
        // Id, size and listener are set again on every load, so a repeated load reconfigures the
        // same lazily held compat view.
        getCompat().setAdUnitId(adId);
        getCompat().setAdSize(adSize);
        getCompat().setBannerAdListener(listener);
        // The compat view ignores loadAd; a refresh starts the request.
        getCompat().forceRefresh();
    }

    public final MoPubViewCompat getCompat() {
        return compat.getValue();
    }
}
