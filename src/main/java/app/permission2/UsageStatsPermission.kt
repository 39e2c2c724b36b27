/*
 * Asks for usage access through the shared requester, with request code 101 and the app-op name as
 * its only permission, and attaches a hint dialog when it is built. A static check reads the app
 * op's current mode for this app.
 */
package app.permission2

import android.annotation.TargetApi
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import app.base.getApp
import app.permission.guide.PermissionRequester

@TargetApi(21)
class UsageStatsPermission(host: Activity) : PermissionRequester(host, 101, usageStatsPermissions) {

    init {
        guideDialog = UsageStatsPermissionHint(this)
    }

    companion object {
        val usageStatsPermissions = arrayOf("android:get_usage_stats")
        /**
         * True only when the app op is MODE_ALLOWED for this app's uid and package.
         */
        @JvmStatic
        fun isUsageAccessGranted(): Boolean {
            // Before Lollipop this access counts as granted. checkOpNoThrow returns a mode instead
            // of throwing, so MODE_DEFAULT, MODE_IGNORED or MODE_ERRORED all give false.
            return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val application = getApp()
                (application.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).checkOpNoThrow(
                    "android:get_usage_stats",
                    application.applicationInfo.uid,
                    application.applicationInfo.packageName
                ) == AppOpsManager.MODE_ALLOWED
            }else{
                true
            }
        }

        @JvmField
        var usageRequested = false

    }
}
