/*
 * As activity lifecycle callbacks, it counts started activities. When the count leaves 0, it
 * launches showOpenAdCoroutine on the main thread, if the VIP check, the interval and the cache
 * allow. Loading goes through AdRequestManager with an OpenAdRequest, and load and
 * onActivityStarted look the result up in AdCache by adKey. load runs at construction, and again
 * through showCallback when a shown ad is dismissed.
 */
package com.library.ad.admob

import ad.request.cache.AdCache
import ad.request.cache.AdContainer
import ad.request.cache.AdRequest
import ad.request.cache.AdRequestManager
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import app.ads.admob.showOpenAdCoroutine
import app.base.AppGlobals
import app.lifecycle.EmptyActivityCallbacks
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The app-open ad: kept loaded in the ad cache for cacheMs, and shown over an activity of the app
 * when it comes back to the front, at most once per intervalMs, never to VIP users and never over
 * the excluded activities. [foreground] covers the window while the ad opens, until the show ends.
 */
class AdmobOpenAd(
    val foreground: Drawable,
    private val unitId: String,
    private val intervalMs: Long,
    private val cacheMs: Long,
    private val isVip: () -> Any?,
    val excludedActivities: Array<Class<*>>
) : EmptyActivityCallbacks() {
    companion object {
        @JvmField
        var instance: AdmobOpenAd? = null
    }

    val adKey: String get() = unitId
    var isShowing = false
    private var lastShowTime = 0L
    private var startedActivities = 0

    /** Once the ad closes, the next one is loaded. */
    val showCallback = object : FullScreenContentCallback() {
        // load still skips VIP users and a still-valid cached ad.
        override fun onAdDismissedFullScreenContent() = load()
    }

    init {
        load()
    }

    /**
     * Only a result equal to true counts: null, false or any non-Boolean value means not VIP.
     */
    private fun vip() = isVip() == true

    fun load() {
        // A still-valid cached ad is not reloaded.
        if (vip() || AdCache.isValid(adKey)) return
        AdRequestManager(OpenAdRequest(unitId, cacheMs)).apply { isPreload = true }.showAndDestroy(null, null, null)
    }

    /**
     * startedActivities++ > 0 tests the old count: going from 0 to 1 goes on, while 1 to 2
     * returns. The count rises even on an early return, which keeps it paired with
     * onActivityStopped.
     */
    override fun onActivityStarted(activity: Activity) {
        // Only a return of the whole app to the front shows the ad.
        if (startedActivities++ > 0 || isShowing || vip()) return
        if (System.currentTimeMillis() - lastShowTime < intervalMs || !AdCache.isValid(adKey)) return
        // Set before the launch, so the interval runs from this attempt even if showing then
        // fails.
        lastShowTime = System.currentTimeMillis()
        GlobalScope.launch(Dispatchers.Main) { showOpenAdCoroutine(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        // Floored at 0, so a stop without a counted start cannot drive the count negative and hold
        // off the next show.
        startedActivities = maxOf(0, startedActivities - 1)
    }

    /** Loads the app-open ad; the ad stays valid in the cache for cacheMs. */
    class OpenAdRequest(private val unitId: String, cacheMs: Long) : AdRequest<AppOpenAd>(unitId, OpenAdRenderer::class.java) {
        init {
            // The cache lifetime comes from the constructor, so each request carries its own
            // cacheMs.
            expireDuration = cacheMs
        }

        override fun load(keys: Array<String>?) {
            AppOpenAd.load(AppGlobals.getApp(), unitId, com.google.android.gms.ads.AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAppOpenAdLoaded(ad: AppOpenAd) = succeed("network_success", ad)
                    override fun onAppOpenAdFailedToLoad(errorCode: Int) = fail("network_failure", errorCode)
                })
        }
    }

    /** The open ad is shown full screen by showOpenAdCoroutine; binding only counts the show. */
    class OpenAdRenderer : AdContainer<AppOpenAd>() {
        override fun bindView(adFrame: ViewGroup?, data: AppOpenAd?, frameConfig: FrameConfig?) = true
    }
}
