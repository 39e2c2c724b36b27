/*
 * Miscellaneous helpers: finding a view's activity, rounded drawables, a blocking loading dialog
 * before a delayed action, recent-app usage queries and usage-access checks, call state, and
 * running code after an activity stops.
 */
package com.selletra.wifi.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AppOpsManager
import android.app.ProgressDialog
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.selletra.wifi.MyApp
import com.selletra.wifi.boost.R
import app.base.AppGlobals
import app.lifecycle.EmptyActivityCallbacks
import kotlinx.coroutines.delay
import java.util.Arrays

/**
 * The Activity branch must come first, because an Activity is itself a ContextWrapper. The wrapper
 * branch unwraps only one level; a failed cast is rethrown in debug builds and gives null
 * otherwise.
 */
fun View.findActivity(): Activity? = when (context) {
    is Activity -> context as Activity
    is ContextWrapper -> {
        try {
            (context as ContextWrapper).baseContext as Activity
        } catch (e: Exception) {
            if (AppGlobals.isDebug())
                throw e
            else null
        }
    }
    else -> null
}

private var displayMetrics = DisplayMetrics()

fun createRoundRectDrawable(radius: Float, color: Int): Drawable {
    // Eight values give an x and a y radius for each of the four corners, all set to the same
    // dp-converted size. The null inset makes the shape filled.
    val outerR = FloatArray(8)
    Arrays.fill(outerR, com.library.util.dpToPx(radius))
    val roundRectShape = RoundRectShape(outerR, null, null)
    val drawable = ShapeDrawable(roundRectShape)
    drawable.paint.color = color
    return drawable
}

/**
 * @param block 在延迟后执行的代码块
 * 该函数会先显示一个 loading，延迟结束后将其关闭再执行代码块
 */
suspend fun showDelayedDialog(
    activity: FragmentActivity,
    delay: Long = 2_000,
    block: suspend () -> Any
) {
    val dialog = ProgressDialog(activity)
    dialog.setMessage(activity.getString(R.string.load_ads))
    dialog.setCanceledOnTouchOutside(false)
    // The user cannot dismiss the dialog, so it stays up for the whole delay.
    dialog.setCancelable(false)
    dialog.show()
    // The dialog is dismissed before block runs, so block may show its own UI, or when the wait
    // is cancelled.
    try {
        delay(delay)
    } finally {
        dialog.dismiss()
    }
    // If the wait is cancelled, the exception propagates after the finally block, so block is
    // skipped.
    block()
}

@TargetApi(Build.VERSION_CODES.M)
fun getRecentPackages(): List<String>? {
    return queryRecentPackages()
}

@TargetApi(Build.VERSION_CODES.M)
fun queryRecentPackages(intervalMill: Long = 1000 * 60 * 5): List<String>? {
    val context = MyApp.application()

    val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
    val endTimeMillis = System.currentTimeMillis()
    val startTimeMillis = endTimeMillis - intervalMill
    val usageStatsList = usageStatsManager.queryUsageStats(
        UsageStatsManager.INTERVAL_BEST, startTimeMillis, endTimeMillis
    )

    return usageStatsList?.map {
        it.packageName
    }
}

/**
 * Has no locking; Kotlin leaves behavior undefined if several threads read the value during first
 * initialization.
 */
fun <T> lazyNone(initializer: () -> T): Lazy<T> = lazy(
    LazyThreadSafetyMode.NONE,
    initializer
)

@SuppressLint("InlinedApi")
fun Activity.openUsageAccessSettings(requestCode: Int) {
    // The usage-access settings action exists only from API 21, so older devices open nothing. The
    // result arrives in onActivityResult with requestCode.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return
    }
    startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode)
}

// 等待 Activity 进入 stop 状态后再执行 block
fun Activity.showGuideHint(block: (Activity) -> Unit) {
    // The callback listens to every activity of the application and ignores the others. It
    // unregisters itself before calling block, so block runs once, on this activity's first stop.
    this.application.registerActivityLifecycleCallbacks(object : EmptyActivityCallbacks() {
        override fun onActivityStopped(activity: Activity) {
            if (this@showGuideHint == activity) {
                this@showGuideHint.application.unregisterActivityLifecycleCallbacks(this)
                block(activity)
            }
        }
    })
}

fun isCallIdle(): Boolean {
    val telephonyManager = MyApp.application().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    // A missing telephony service falls back to 0, CALL_STATE_IDLE, so it counts as idle.
    val state = telephonyManager?.callState ?: 0
    return state == 0
}

fun hasUsageStatsPermission(): Boolean {
    // Below Android 5 this returns false without querying AppOps.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return false
    }
    val context = MyApp.application()
    val mAppOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    val mode = mAppOpsManager.checkOpNoThrow(
        "android:get_usage_stats",
        context.applicationInfo.uid, context.applicationInfo.packageName
    )
    // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and the other modes all give false.
    return mode == AppOpsManager.MODE_ALLOWED
}
