/*
 * Usage-access permission hint. On confirmation it marks the permission as awaiting a result,
 * opens the usage access settings, schedules the background job, and shows a guide whose callback
 * requests the permission again.
 */
package com.selletra.wifi.permission.usagestats

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.selletra.wifi.boost.R
import com.selletra.wifi.core.permission.BasePermissionGuide
import com.selletra.wifi.core.permission.BasePermissionHint
import com.selletra.wifi.service.AsyncJobService
import com.selletra.wifi.util.openUsageAccessSettings
import com.selletra.wifi.util.showGuideHint
import com.selletra.wifi.widget.FitWidthImageView

class UsageStatsHint(basePermissionGuide: BasePermissionGuide) : BasePermissionHint(basePermissionGuide) {
    override fun getIconResId(): Int = -1
    override fun getButtonText(): String = "OK"
    override fun onDismissed() = Unit


    override fun inflateContent(parent: FrameLayout) {
        View.inflate(context, R.layout.dialog_usage_stats_permission_hint, parent)
        findViewById<FitWidthImageView>(R.id.header_image).setRatio(1f)

    }

    override fun onUserConfirmed(host: Activity) {
        // The waiting flag is set before the settings screen opens, so it is already true by the
        // time the user leaves the app.
        UsageStatsPermission.isWaitingForResult = true
        openUsageAccessSettings(host, 101)
        AsyncJobService.schedule()
        showGuideHint(host) { UsageStatsPermission.instance.request(it) }
    }
}
