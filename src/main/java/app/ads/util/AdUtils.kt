/*
 * Collects stateless top-level helpers for the ad layer: argument checks that throw
 * IllegalArgumentException, view visibility reason codes, an adaptive AdMob banner size,
 * fixed-pattern date formats, an installed-app check, a factory that turns a RemoteAdConfig into a
 * network-specific AdRequest, and a primitive-to-wrapper class mapping. None of the functions
 * depends on the others. The size and install helpers read the application through AppGlobals and
 * AppUtils. Java callers see these functions on the class AdUtils.
 */
@file:JvmName("AdUtils")

package app.ads.util

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import app.ads.admob.AdMobBanner
import app.ads.admob.AdMobInterstitial
import app.ads.admob.AdMobNativeLoader
import ad.request.cache.AdContainer
import ad.request.cache.AdRequest
import app.valbefen.ValbeFen
import app.ads.mopub.MoPubBannerRequest
import app.ads.mopub.MoPubInterstitialRequest
import app.ads.mopub.MoPubNativeAdLoader
import ad.remote.RemoteAdConfig
import app.ad.vungle.InterstitialLoader
import app.ad.vungle.NativeAdLoader
import app.ad.vungle.VungleBannerLoader
import app.base.AppGlobals
import app.util.AppUtils
import com.google.android.gms.ads.AdSize
import com.mopub.mobileads.MoPubView
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

/**
 * Helper method for verifying that a value is not null.
 */
fun Any?.check(info: String) {
    // There is no Kotlin contract, so the compiler does not smart-cast the receiver to non-null
    // after this call.
    if (this == null) {
        throw IllegalArgumentException(info)
    }
}

/**
 * Helper method for verifying that a [String] is not null or empty.
 */
fun String?.checkNotEmpty(info: String) {
    // Null and "" both fail, but a blank string such as " " passes because only emptiness is
    // tested.
    if (isNullOrEmpty()) {
        throw IllegalArgumentException(info)
    }
}

/**
 * Helper method for verifying that a value is not null.
 */
fun Any?.checkNotNullArgument(info: String) {
    if (this == null) {
        throw IllegalArgumentException(info)
    }
}

fun Boolean.requireTrue() {
    // Throws without a message, so only the stack trace shows which condition failed.
    if (!this) throw IllegalArgumentException()
}

fun getVisibilityReason(view: View): String? {
    // Attachment is checked first, so a detached view reports "notAttached" whatever its
    // visibility or alpha.
    if (!view.isAttachedToWindow) {
        return "notAttached"
    }
    return when (view.visibility) {
        // Null means the view is attached, VISIBLE and not fully transparent. Alpha is compared
        // exactly, so 0.01f still counts as visible.
        View.VISIBLE -> if (view.alpha == 0f) "viewAlphaZero" else null
        View.INVISIBLE -> "viewInvisible"
        View.GONE -> "viewGone"
        else -> "viewNotVisible"
    }
}

/**
 * This is the same logic as getVisibilityReason in extension form. Both must change together to
 * keep the reason codes consistent.
 */
fun View.getVisibilityStatus(): String? {
    if (!isAttachedToWindow) {
        return "notAttached"
    }
    return when (visibility) {
        View.VISIBLE -> if (alpha == 0f) "viewAlphaZero" else null
        View.INVISIBLE -> "viewInvisible"
        View.GONE -> "viewGone"
        else -> "viewNotVisible"
    }
}

/**
 * 适配屏幕宽度，实现高度的自适应
 *
 * @return Admob AdSize
 */
val AdContainer.FrameConfig.adaptiveAdSize: AdSize
    get() {
        val displayMetrics = AppGlobals.getApp().resources.displayMetrics
        // Screen width in dp, minus widthDp of margin on each side. For example, 1080 px at
        // density 2.625 gives 411 dp, and a margin of 8 leaves 395.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt() - widthDp * 2

        val context = AppGlobals.getApp()
        val appResources: Resources? = (context.applicationContext ?: context).resources
        val appDisplayMetrics = appResources?.displayMetrics
        val configuration = appResources?.configuration
        // If resources, metrics or configuration are missing, deviceHeight becomes -1 and the
        // plain BANNER size is used instead.
        val isSuitedHeight = appResources != null && appDisplayMetrics != null && configuration != null
        val deviceHeight = if (isSuitedHeight) {
            Math.round(appDisplayMetrics!!.heightPixels / appDisplayMetrics.density)
        } else {
            -1
        }

        val adSize: AdSize
        if (deviceHeight == -1) {
            adSize = AdSize.BANNER
        } else {
            // Same calculation as AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize
            val maxBannerHeight = min(90, Math.round(deviceHeight * 0.15f))
            // With adWidth 395, the else branch gives round(395 / 320 * 50) = 62, which stays
            // within 50..90.
            var adHeight = when {
                adWidth > 655 -> Math.round(adWidth / 728f * 90f)    // IAB_LEADERBOARD Width = 728 Height = 90 width ratio = 8.0888
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468f * 60f)    // IAB_BANNER Width = 468 Height = 60 width ratio = 7.8
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320f * 50f)             // BANNER Width = 320 Height = 50 width ratio = 6.4
            }
            // The cap is applied before the floor, so on screens under about 333 dp tall, where
            // the cap falls below 50, the height still ends up 50.
            adHeight = adHeight.coerceAtMost(maxBannerHeight).coerceAtLeast(50)
            adSize = AdSize(adWidth, adHeight)
        }
        return adSize
    }

fun createDateFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    val dateFormat: String = when (dateStyle) {
        SimpleDateFormat.FULL -> "EEEE, MMMM d, yyyy"
        SimpleDateFormat.LONG -> "MMMM d, yyyy"
        SimpleDateFormat.MEDIUM -> "MMM d, yyyy"
        SimpleDateFormat.SHORT -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }

    val timeFormat: String = when (timeStyle) {
        // FULL and LONG share one time pattern.
        SimpleDateFormat.FULL -> "h:mm:ss a z"
        SimpleDateFormat.LONG -> "h:mm:ss a z"
        SimpleDateFormat.MEDIUM -> "h:mm:ss a"
        SimpleDateFormat.SHORT -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }

    // The locale is fixed to US, so month and day names are English on every device. For example,
    // MEDIUM plus SHORT gives "MMM d, yyyy h:mm a".
    return SimpleDateFormat("$dateFormat $timeFormat", Locale.US)
}

fun ValbeFen.isInstalled(): Boolean {
    // Checks the receiver's packageName through AppUtils.
    return AppUtils.isAppInstalled(packageName)
}

/**
 * Create a proper ad request instance based on ad network and ad types
 *
 * @return Instance of AdRequest, or null for an unknown network or type
 */
fun RemoteAdConfig.toRequest(amSize: AdSize, mpSize: MoPubView.MoPubAdSize): AdRequest<*>? {
    // getSource picks the network and getType picks the format. amSize also goes to the MoPub
    // banner, while the Vungle banner receives neither size.
    val req: AdRequest<*>?
    when (getSource()) {
        "am" -> req = when (getType()) {
            "banner" -> AdMobBanner(getUnitId(), amSize)
            "interstitial" -> AdMobInterstitial(getUnitId())
            "native" -> AdMobNativeLoader(getUnitId(), getExtra())
            else -> null
        }

        "mp" -> req = when (getType()) {
            "banner" -> MoPubBannerRequest(getUnitId(), mpSize, amSize)
            "interstitial" -> MoPubInterstitialRequest(getUnitId())
            "native" -> MoPubNativeAdLoader(getUnitId(), getExtra())
            else -> null
        }

        "vg" -> req = when (getType()) {
            "banner" -> VungleBannerLoader(getUnitId(), null, 2)
            "interstitial" -> InterstitialLoader(getUnitId())
            "native" -> NativeAdLoader(getUnitId())
            else -> null
        }

        else -> req = null
    }

    // Priority is set only when a request was built.
    req?.priority = getPriority()

    return req
}

/*
Maps a primitive class to its wrapper class
 */
fun <T> Class<T>.toWrapperClass(): Class<T> {
    // A primitive class maps to its boxed counterpart, for example int to java.lang.Integer. Every
    // other class is returned unchanged through the early return.
    return when (this) {
        Boolean::class.java -> Boolean::class.javaObjectType
        Byte::class.java -> Byte::class.javaObjectType
        Char::class.java -> Char::class.javaObjectType
        Double::class.java -> Double::class.javaObjectType
        Float::class.java -> Float::class.javaObjectType
        Int::class.java -> Int::class.javaObjectType
        Long::class.java -> Long::class.javaObjectType
        Short::class.java -> Short::class.javaObjectType
        // The primitive void type maps to java.lang.Void.
        Void.TYPE -> Void::class.java
        else -> return this
    } as Class<T>
}
