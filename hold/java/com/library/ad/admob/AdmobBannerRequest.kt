/*
 * Loads a banner into one lazily created AdView and reports the outcome through BaseAdRequest.
 * startLoad sets the unit id, size and load listener on the view, then calls loadAd. The load
 * listener's failure callback reports the error code through requestFailure. Its d callback swaps
 * in a listener keyed by the request id and passes the same view to requestSucceeded.
 */
package com.library.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.library.ad.core.AdBinder
import com.library.ad.core.BaseAdRequest
import com.library.common.base.ContextProvider
import com.library.util.logDebug

class AdmobBannerRequest(private val adId: String, private val adSize: AdSize) :
    BaseAdRequest<AdView>(adId, AdmobBannerView::class.java) {

    /**
     * Created on first access from the ContextProvider context; the same instance is reused on
     * every load and is the object delivered on success.
     */
    private val adView by lazy { AdView(ContextProvider.getContext()) }

    private class AdmobClickListener(private val key: String) : AdListener() {
        /**
         * Forwards to AdBinder.onClick with the key given at construction.
         */
        override fun l() {
            AdBinder.onClick(key)
        }
    }

    private val adListener = object : AdListener() {
        //广告加载失败
        override fun onAdFailedToLoad(errorCode: Int) {
            adView.a()
            requestFailure("network_failure", errorCode)
        }

        //广告加载成功
        override fun d() {
            // The key passed here is the request id, which equals adId, because adId was given to
            // the base class as its key.
            adView.setAdListener(AdmobClickListener(this@AdmobBannerRequest.getRequestId()))
            requestSucceeded("network_success", adView)
        }
    }


    override fun startLoad(unitIds: Array<String>?) {
        logDebug("AdLoader", "AdmobBannerRequest adSize:$adSize")
        val build = AdRequest.Builder().a()
        adView.run {
            // The unit id comes from adId, so the unitIds argument of startLoad goes unused.
            adUnitId = this@AdmobBannerRequest.adId
            adSize = this@AdmobBannerRequest.adSize
            adListener = this@AdmobBannerRequest.adListener
        }
        adView.loadAd(build)
    }

}
