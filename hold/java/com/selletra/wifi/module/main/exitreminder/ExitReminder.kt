/*
 * Decides what happens when the user backs out of MainActivity: one of three one-time reminder
 * dialogs, or else the exit ad. Each instance tracks which reminders it has shown, and the setters
 * let the caller restore or reset those flags.
 */
package com.selletra.wifi.module.main.exitreminder

import com.selletra.wifi.ad.module.NativeAdLoader
import com.selletra.wifi.module.main.MainActivity
import com.selletra.wifi.util.AppUsageStats
import com.library.ad.exit.ExitAd
import com.library.billing.Billing

class ExitReminder private constructor(private val activity: MainActivity) {
    private var firstShown = false
    private var secondShown = false
    private var thirdShown = false

    fun remind() {
        // The first unshown reminder whose condition holds wins, and its flag is set right away.
        // With recent usage, the first call yields First and the second yields Second; a third
        // call yields Third only when the usage count is exactly 1.
        val reminderType = when {
            !firstShown && AppUsageStats.hasRecentUsage() -> ExitReminderType.FirstReminderType.apply { firstShown = true }
            !secondShown && AppUsageStats.hasRecentUsage() -> ExitReminderType.SecondReminderType.apply { secondShown = true }
            !thirdShown && AppUsageStats.getUsageCount() == 1 -> ExitReminderType.ThirdReminderType.apply { thirdShown = true }
            else -> null
        }
        if (reminderType != null) {
            ExitReminderDialog(activity, reminderType).showReminder()
        } else {
            ExitAd.show(activity, Billing.isPremium()) {
                NativeAdLoader.showNativeAd(it, false)
            }
        }
    }

    fun setFirstShown(shown: Boolean) {
        this.firstShown = shown
    }

    fun setSecondShown(shown: Boolean) {
        this.secondShown = shown
    }

    fun setThirdShown(shown: Boolean) {
        this.thirdShown = shown
    }

    companion object Factory {
        @JvmStatic
        fun create(activity: MainActivity): ExitReminder {
            return ExitReminder(activity)
        }
    }
}
