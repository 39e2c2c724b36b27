/*
 * Loads MoPub interstitials, which need a live host Activity set beforehand in the static
 * hostActivity field. Each load creates a new interstitial for the request key, stores it by ad id
 * in a shared, lazily built map, attaches a per-request listener and starts loading. Failures and
 * dismissals remove and destroy the cached instance, but only while the host is still alive.
 */
package app.ads.mopub;

import android.app.Activity;

import app.ads.AdHolder;
import ad.request.cache.AdRequest;
import app.util.AppUtils;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class MoPubInterstitialRequest extends AdRequest<MoPubInterstitial> {

    public static final InterstitialHelper helper = new InterstitialHelper();
    /**
     * Must be assigned before any load; while it is null, finishing or destroyed, loads fail
     * immediately with a null error code.
     */
    public static Activity hostActivity;

    public final Lazy<InterstitialListener> listener;
    public static final Lazy<Map<String, MoPubInterstitial>> interstitials;

    public MoPubInterstitialRequest(String adId) {
        super(adId, MoPubInterstitialRenderer.class);

        // The listener is built once per request, on the first getValue in load, and keeps the ad
        // id passed here.
        listener = AppUtils.lazy(new InterstitialListenerFactory(adId));
    }

    @Override
    public void load(String[] adSources) {
        MoPubInterstitial interstitial = null;
        Activity activity = hostActivity;
        if (activity != null) {
            if (helper.isHostAlive()) {
                // The map entry lets onLoadFailed and the dismiss callback find and destroy this
                // instance by key.
                interstitial = new MoPubInterstitial(activity, this.key);
                Map<String, MoPubInterstitial> interstitials = helper.getInterstitials();
                interstitials.put(this.key, interstitial);
            } else {
                AppUtils.logError("MopubInterstitialRequest", "宿主Activity实例已销毁，无法发起请求");
            }
            if (interstitial == null) {
                AppUtils.logError("MopubInterstitialRequest", "宿主Activity实例不存在，请确保已调用[MopubInterstitialRequest.initHost]方法");
            }
        } else {
            AppUtils.logError("MopubInterstitialRequest", "宿主Activity实例不存在，请确保已调用[MopubInterstitialRequest.initHost]方法");
        }
        // Without an instance, failure is reported right away through onLoadFailed with no SDK
        // error code.
        if (interstitial != null) {
            AdExtras source = AdHolder.adSource;
            if (source != null) {
                Map<String, Object> interstitialExtras = source.interstitialExtras;
                if (!interstitialExtras.isEmpty()) {
                    interstitial.setLocalExtras(interstitialExtras);
                }
            }
            interstitial.setInterstitialAdListener(listener.getValue());
            interstitial.load();
        } else {
            onLoadFailed(this.key, null);
        }
    }

    /**
     * adKey selects which cached interstitial to drop; the failure is reported whether or not the
     * host is alive and whether or not an entry existed.
     */
    public final void onLoadFailed(String adKey, MoPubErrorCode errorCode) {
        if (helper.isHostAlive()) {
            MoPubInterstitial moPubInterstitial = helper.getInterstitials().remove(adKey);
            if (moPubInterstitial != null) {
                moPubInterstitial.destroy();
            }
        }
        fail("network_failure", errorCode);
    }

    public static final class InterstitialHelper {

        public static final void destroyInterstitial(InterstitialHelper helper, String adKey) {
            if (helper.isHostAlive()) {
                MoPubInterstitial moPubInterstitial = helper.getInterstitials().remove(adKey);
                if (moPubInterstitial != null) {
                    moPubInterstitial.destroy();
                }
            }
        }

        private InterstitialHelper() {
        }

        public final Map<String, MoPubInterstitial> getInterstitials() {
            return interstitials.getValue();
        }

        /**
         * True only when hostActivity is set and is neither finishing nor destroyed; the map is
         * touched only after this check passes.
         */
        public final boolean isHostAlive() {
            return (hostActivity != null && !hostActivity.isFinishing())
                    && (hostActivity != null && !hostActivity.isDestroyed());
        }
    }

    // Creates the listener for one request and keeps the ad id it was created for.
    public final class InterstitialListenerFactory implements Function0<InterstitialListener> {

        private final String adId;

        InterstitialListenerFactory(String adId) {
            this.adId = adId;
        }

        /**
         * Gives the listener a way back to the enclosing request for its succeed and onLoadFailed
         * calls.
         */
        public final MoPubInterstitialRequest getRequest() {
            return MoPubInterstitialRequest.this;
        }

        public final String getAdId() {
            return adId;
        }

        @Override
        public InterstitialListener invoke() {
            return new InterstitialListener(this);
        }
    }

    static {
        // The shared map is created through the factory on the first getInterstitials call and is
        // then shared by all requests.
        interstitials = AppUtils.lazy(InterstitialMapFactory.INSTANCE);
    }
}
