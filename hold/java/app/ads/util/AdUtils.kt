package app.ads.util

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.View
import app.ads.admob.AdMobBanner
import app.ads.admob.AdMobInterstitial
import app.ads.admob.AdMobNativeLoader
import app.ad.core.AdLayout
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
import c.g.b.c.a.f_2
import c.g.b.c.g.a.aj
import c.g.d.w.e_2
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
    if (this == null) {
        throw IllegalArgumentException(info)
    }
}

fun logOmidError(message: String, exception: Exception) {
    c.h.a.a.a.c_2.a
    Log.e("OMIDLIB", message, exception)
}

/**
 * Helper method for verifying that a [String] is not null or empty.
 */
fun String?.checkNotEmpty(info: String) {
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

fun logOmidSdkError(message: String, exception: Exception) {
    c.h.a.a.b.c_2.a
    Log.e("OMIDLIB", message, exception)
}

fun checkNotFinished(session: c.h.a.a.a.d.l_2) {
    if (session.g) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun checkStartedAndNotFinished(session: c.h.a.a.a.d.l_2) {
    // "not started" is reported before "finished", so a session that is neither started nor
    // finished fails here.
    if (!session.f) {
        throw IllegalStateException("AdSession is not started")
    }
    if (session.g) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun Boolean.requireTrue() {
    if (!this) throw IllegalArgumentException()
}

fun createLibraryVersionComponent(sdkName: String, version: String): c.g.d.l.d<*> {
    val libraryVersion = c.g.d.w.a(sdkName, version)
    val builder = c.g.d.l.d.a(e_2::class.java)
    builder.d = 1
    builder.c(c.g.d.l.c_2(libraryVersion))
    return builder.b()
}

fun getVisibilityReason(view: View): String? {
    // Detachment is checked first, so a detached view reports "notAttached" whatever its
    // visibility.
    if (!view.isAttachedToWindow) {
        return "notAttached"
    }
    return when (view.visibility) {
        // A VISIBLE view with zero alpha still counts as hidden; null means attached and shown.
        View.VISIBLE -> if (view.alpha == 0f) "viewAlphaZero" else null
        View.INVISIBLE -> "viewInvisible"
        View.GONE -> "viewGone"
        else -> "viewNotVisible"
    }
}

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

fun checkNativeImpressionOwner(session: c.h.a.a.a.d.l_2) {
    val configuration = session.b_3
    if (c.h.a.a.a.d.i_2.NATIVE != configuration.a) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

fun createLibraryVersionComponentFromContext(sdkName: String, extractor: c.g.d.w.g_2<Context>): c.g.d.l.d<*> {
    val builder = c.g.d.l.d.a(e_2::class.java)
    builder.d = 1
    builder.a(c.g.d.l.r(Context::class.java, 1, 0))
    builder.c(c.g.d.w.f_2(sdkName, extractor))
    return builder.b()
}

/**
 * 适配屏幕宽度，实现高度的自适应
 *
 * @return Admob AdSize
 */
val AdLayout.Frame.amAdaptiveAdSize: f_2
    get() {
        val displayMetrics = AppGlobals.app.resources.displayMetrics
        // Screen width in dp, minus padding on both sides. Example: 1080 px at density 2.75 gives
        // 392 dp; with padding 16 the width is 360.
        val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt() - padding * 2

        val context = AppGlobals.app
        f_2.g
        aj.b
        val appResources: Resources? = (context.applicationContext ?: context).resources
        val appDisplayMetrics = appResources?.displayMetrics
        val configuration = appResources?.configuration
        val isSuitedHeight = appResources != null && appDisplayMetrics != null && configuration != null
        val deviceHeight = if (isSuitedHeight) {
            // Height in dp; stays -1 when resources, metrics or configuration are missing, which
            // selects the fixed size below.
            Math.round(appDisplayMetrics!!.heightPixels / appDisplayMetrics.density)
        } else {
            -1
        }

        val adSize: f_2
        if (deviceHeight == -1) {
            adSize = f_2.o
        } else {
            // Same calculation as AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize
            val maxBannerHeight = min(90, Math.round(deviceHeight * 0.15f))
            var adHeight = when {
                adWidth > 655 -> Math.round(adWidth / 728f * 90f)    // IAB_LEADERBOARD Width = 728 Height = 90 width ratio = 8.0888
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468f * 60f)    // IAB_BANNER Width = 468 Height = 60 width ratio = 7.8
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320f * 50f)             // BANNER Width = 320 Height = 50 width ratio = 6.4
            }
            // The floor of 50 is applied last, so it wins when the 15% cap is lower. Example: a
            // 300 dp screen caps at 45, but the height becomes 50. A 360 dp width gives 56 (360 /
            // 320 * 50 = 56.25).
            adHeight = adHeight.coerceAtMost(maxBannerHeight).coerceAtLeast(50)
            adSize = f_2(adWidth, adHeight)
        }
        adSize.d = true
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
        SimpleDateFormat.FULL -> "h:mm:ss a z"
        SimpleDateFormat.LONG -> "h:mm:ss a z"
        SimpleDateFormat.MEDIUM -> "h:mm:ss a"
        SimpleDateFormat.SHORT -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }

    // Locale.US keeps month names and AM/PM fixed whatever the device locale. Example: MEDIUM with
    // SHORT gives "MMM d, yyyy h:mm a". FULL and LONG time use the same pattern.
    return SimpleDateFormat("$dateFormat $timeFormat", Locale.US)
}

/**
 * Inserts the given script into the HTML, skipping HTML comments; falls back to prepending it.
 */
fun injectScriptContentIntoHtml(scriptContent: String?, html: String?): String {
    c.h.a.a.a.h_2.a
    val scriptTag = "<script type=\"text/javascript\">$scriptContent</script>"
    // Throws before the non-null assertion below, so null and empty HTML fail with this message.
    html.checkNotEmpty("HTML is null or empty")
    // Collect [start, end] ranges of all HTML comments
    val commentRanges = ArrayList<IntArray>()
    val length = html!!.length
    var index = 0
    // An unclosed "<!--" runs to the end of the HTML; once no further "<!--" is found, the loop
    // stops.
    while (index < length) {
        val commentStart = html.indexOf("<!--", index)
        if (commentStart >= 0) {
            val commentEnd = html.indexOf("-->", commentStart)
            val range = IntArray(2)
            if (commentEnd >= 0) {
                range[0] = commentStart
                // The range ends where "-->" starts, not after it.
                range[1] = commentEnd
                commentRanges.add(range)
                // Resumes past the three characters of "-->", so the next search starts after this
                // comment.
                index = commentEnd + 3
                continue
            }
            range[0] = commentStart
            range[1] = length
            commentRanges.add(range)
        }
        index = length
    }
    val ranges = commentRanges.toTypedArray()
    val builder = StringBuilder(scriptTag.length + html.length + 16)
    // Placements are tried in this order and the first that succeeds supplies the result; if none
    // does, the tag is put before the whole HTML.
    return if (c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.b, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.a, scriptTag, ranges)
        || c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.d, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.c, scriptTag, ranges)
        || c.h.a.a.a.h_2.c(html, builder, c.h.a.a.a.h_2.f, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.e, scriptTag, ranges)
        || c.h.a.a.a.h_2.b(html, builder, c.h.a.a.a.h_2.g, scriptTag, ranges)
    ) {
        builder.toString()
    } else {
        scriptTag + html
    }
}

fun ValbeFen.isInstalled(): Boolean {
    return AppUtils.isAppInstalled(packageName)
}

/**
 * Reads one JSON element; an empty document yields the JSON null element.
 */
fun parseJsonElement(reader: c.g.e.f0.a): c.g.e.q {
    // Set false only after the first peek succeeds, so EOF before any token means an empty
    // document, while EOF after it is malformed input.
    var isEmpty = true
    try {
        reader.m0()
        isEmpty = false
        return c.g.e.d0.z.o.X.read(reader)
    } catch (e: EOFException) {
        if (!isEmpty) {
            throw c.g.e.y(e)
        }
        return c.g.e.s.a
    } catch (e: c.g.e.f0.d) {
        throw c.g.e.y(e)
    } catch (e: IOException) {
        throw c.g.e.r(e)
    } catch (e: NumberFormatException) {
        throw c.g.e.y(e)
    }
}

/**
 * Reads one JSON element leniently, restoring the reader's previous leniency afterwards.
 */
fun parseJsonLenient(reader: c.g.e.f0.a): c.g.e.q {
    val lenient = reader.b_3
    reader.b_3 = true
    try {
        return parseJsonElement(reader)
    } catch (e: StackOverflowError) {
        // Turns these errors into an exception so callers that catch exceptions still see the
        // failure.
        throw c.g.e.u("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw c.g.e.u("Failed parsing JSON source: $reader to Json", e)
    } finally {
        // Runs on every path, so the reader's leniency is always put back.
        reader.b_3 = lenient
    }
}

fun parseJsonString(json: String): c.g.e.q {
    val reader = StringReader(json)
    try {
        val jsonReader = c.g.e.f0.a(reader)
        val element = parseJsonLenient(jsonReader)
        // The trailing-content check is skipped for an element of type c.g.e.s. For any other
        // element, leftover tokens fail the parse.
        if (element !is c.g.e.s && jsonReader.m0() != c.g.e.f0.b.END_DOCUMENT) {
            throw c.g.e.y("Did not consume the entire document.")
        }
        return element
    } catch (e: c.g.e.f0.d) {
        throw c.g.e.y(e)
    } catch (e: IOException) {
        throw c.g.e.r(e)
    } catch (e: NumberFormatException) {
        throw c.g.e.y(e)
    }
}

/**
 * Create a proper ad request instance based on ad network and ad types
 *
 * @return Instance of AdRequest, or null for an unknown network or type
 */
fun RemoteAdConfig.toRequest(amSize: f_2, mpSize: MoPubView.MoPubAdSize): AdRequest<*>? {
    val req: AdRequest<*>?
    when (source2) {
        "am" -> req = when (type2) {
            "banner" -> AdMobBanner(unitId2, amSize)
            "interstitial" -> AdMobInterstitial(unitId2)
            "native" -> AdMobNativeLoader(unitId2, extra = extra2)
            else -> null
        }

        "mp" -> req = when (type2) {
            "banner" -> MoPubBannerRequest(unitId2, mpSize, amSize)
            "interstitial" -> MoPubInterstitialRequest(unitId2)
            "native" -> MoPubNativeAdLoader(unitId2, extra2)
            else -> null
        }

        "vg" -> req = when (type2) {
            "banner" -> VungleBannerLoader(unitId2)
            "interstitial" -> InterstitialLoader(unitId2)
            "native" -> NativeAdLoader(unitId2)
            else -> null
        }

        else -> req = null
    }

    // Priority is read under the name of the fourth declared property, and only when a request was
    // built.
    req?.priority = priorityJson.optInt(RemoteAdConfig.properties[3].name)

    return req
}

/*
Maps a primitive class to its wrapper class
 */
fun <T> Class<T>.toWrapperClass(): Class<T> {
    return when (this) {
        Boolean::class.java -> Boolean::class.javaObjectType
        Byte::class.java -> Byte::class.javaObjectType
        Char::class.java -> Char::class.javaObjectType
        Double::class.java -> Double::class.javaObjectType
        Float::class.java -> Float::class.javaObjectType
        Int::class.java -> Int::class.javaObjectType
        Long::class.java -> Long::class.javaObjectType
        Short::class.java -> Short::class.javaObjectType
        // The receiver comes back unchanged when it is not a primitive or void.
        Void.TYPE -> Void::class.java
        else -> return this
    } as Class<T>
}
