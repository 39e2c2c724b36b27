/*
 * Keeps a lazily built splash listener, and its resetAd clears the shared AdController active flag
 * only when it is set.
 */
package com.selletra.wifi.ad.module

import com.selletra.wifi.ad.AdController
import com.library.util.fastLazy

object SplashAd {
    private val adEventListener by fastLazy { SplashAdEventListener() }

    fun onShow() {
    }

    @JvmStatic
    fun resetAd() {
        if (AdController.isActive()) {
            AdController.setActive(false)
        }
    }
}
