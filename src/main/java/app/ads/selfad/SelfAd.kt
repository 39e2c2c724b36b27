/*
 * Keeps self-promotion ad state in shared preferences and holds the limits on how often it is
 * shown. Each property is stored under its own name. versionCode and shownApps go in the self_ad
 * file; lastShowTime and showTimes go in the default file named after the package.
 */
package app.ads.selfad

import app.billing.stringArray
import app.util.PrefDelegate
import com.selletra.wifi.boost.R

object SelfAdState {

    private val adShownAppVersionPref = PrefDelegate(0, "self_ad")

    /**
     * 已展示广告的应用版本
     */
    var versionCode: Int by adShownAppVersionPref

    private val lastShownTimePref = PrefDelegate(0L)

    /**
     * 最后一次展示广告的时间
     */
    var lastShowTime: Long by lastShownTimePref

    private val shownTimesPref = PrefDelegate(0)

    /**
     * 已展示广告的次数
     */
    var showTimes: Int by shownTimesPref

    private val shownAppPackageSetPref = PrefDelegate(LinkedHashSet<String>(), "self_ad")

    /**
     * 已展示广告的包名集合
     */
    var shownApps: Set<String> by shownAppPackageSetPref

    interface SelfAdMarker

    /**
     * maxTimes defaults to the flag count, so three flags allow three shows. equals and hashCode
     * compare adFlags by content, because a data class alone would compare the array by reference.
     */
    data class Config(
        val adFlags: Array<String> = R.array.self_ad_flags.stringArray,
        val maxTimes: Int = adFlags.size,
        val intervalHours: Int = 24
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Config

            if (!adFlags.contentEquals(other.adFlags)) return false
            if (maxTimes != other.maxTimes) return false
            if (intervalHours != other.intervalHours) return false

            return true
        }

        override fun hashCode(): Int {
            var result = adFlags.contentHashCode()
            result = 31 * result + maxTimes
            result = 31 * result + intervalHours
            return result
        }
    }

}
