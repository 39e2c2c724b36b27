/*
 * Top-level helpers for opening Play Store and browser links, sizing and tinting drawables, status
 * bar, locale and dp handling, reflection, logging, toasts, and package and process queries. Most
 * reach the application through AppGlobals.getApp() instead of a passed context. Several catch
 * failures and return a fallback, rethrowing only when AppGlobals.isDebug() is true. The log
 * helpers print only in debug.
 */
package com.library.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import app.base.AppGlobals
import java.util.Locale

/* Context扩展 */

/**
 * 打开[com.android.vending]开发者商店
 */
fun Context.openGooglePlayDev(devId: String) {
    // The intent is pinned to the Play Store package, so the developer page opens in the store
    // app; when that app is missing, startActivity throws and the exception is caught here.
    try {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/developer?id=" + devId)
            setPackage("com.android.vending")
        }
        startActivity(intent)
    } catch (e: Exception) {
        if (AppGlobals.isDebug()) {

        } else {

        }
    }
}

/**
 * 打开[com.android.vending]
 *
 * @param packageName google内的包名
 * @param referrer 是否需要追踪, 留空则不添加
 */
fun Context.openGooglePlayDetail(packageName: String = getPackageName(), referrer: String? = null) {
    // Without the store app, the same details page opens in a browser through openUrl, with the
    // referrer added as a query parameter.
    if (!isAppInstalled("com.android.vending")) {
        var url = "https://play.google.com/store/apps/details?id=" + packageName
        if (!TextUtils.isEmpty(referrer)) {
            url = "$url&referrer=$referrer"
        }
        openUrl(url)
        return
    }
    try {
        // 调用系统内的谷歌商城查看url
        var uri = "market://details?id=" + packageName
        if (!TextUtils.isEmpty(referrer)) {
            uri += "&referrer=$referrer"
        }
        val url = Uri.parse(uri)
        val goToMarket = Intent(Intent.ACTION_VIEW, url)
        // Only an activity from the store package is targeted explicitly; if none resolves the
        // loop ends and nothing starts.
        val googlePlayPackages = packageManager.queryIntentActivities(goToMarket, 0)
        for (info in googlePlayPackages) {
            if (info.activityInfo.packageName == "com.android.vending") {
                goToMarket.component = ComponentName("com.android.vending", info.activityInfo.name)
                // FLAG_ACTIVITY_NEW_TASK lets this run from a non-Activity context such as the
                // application.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(goToMarket)
                break
            }
        }
    } catch (e: Exception) {
        if (AppGlobals.isDebug()) {

        } else {

        }
    }
}

/**
 * 链接Google Play
 *
 * @param packageName google内的包名
 * @param referrerName 用于追踪互动对象应用包名
 * @param referrerLabel 用于追踪标签
 */
fun Context.downloadFromGooglePlay(
    packageName: String,
    referrerName: String = getPackageName(),
    referrerLabel: String = ""
) {
    // The separators stay percent-encoded (%3D is '=', %26 is '&') so the whole string travels as
    // one referrer value. For referrerName "a.b" and label "x" it is
    // utm_source%3Da.b%26utm_campaign%3Dx.
    val referrer = "utm_source%3D$referrerName%26utm_campaign%3D$referrerLabel"
    openGooglePlayDetail(packageName, referrer)
}

/**
 * 创建可以直接打开浏览器的[android.content.Intent]
 */
internal fun createBrowserIntent(url: String): Intent {
    val intent = Intent(Intent.ACTION_VIEW)
    // CATEGORY_BROWSABLE limits resolution to activities that accept links opened from a browser.
    intent.addCategory(Intent.CATEGORY_BROWSABLE)
    intent.data = Uri.parse(url)
    return intent
}

/**
 * 检查指定应用包名在手机上有没有安装
 */
fun isAppInstalled(packageName: String): Boolean {
    try {
        return AppGlobals.getApp().packageManager.getApplicationInfo(
            packageName, 0
        ) != null
    } catch (e: java.lang.Exception) {
        if (AppGlobals.isDebug()) {

        } else {

        }
    }
    return false
}

/**
 * 检查手机上是否安装了Google Play
 */
fun isGooglePlayInstalled(): Boolean {
    return isPackageInfoPresent("com.android.vending")
}

/**
 * 使用设备浏览器打开指定的链接.
 * 当手机中没有可用的浏览器的时候, 执行[onError]方法
 */
fun Context.openUrl(url: String, onError: (() -> Unit)? = null) {
    try {
        // When no app handles the link, startActivity throws ActivityNotFoundException, which ends
        // up in onError; without a callback the failure is silent.
        startActivity(createBrowserIntent(url))
    } catch (exception: Exception) {
        onError?.invoke()
    }
}


/* TextView扩展 */

/**
 * Bounds为空时, 使用固有宽高设置Bounds
 */
fun Drawable.initBounds() {
    // Only empty bounds are replaced, so bounds already set, for example by scaleBounds, are kept.
    if (bounds.isEmpty) setBounds(0, 0, intrinsicWidth, intrinsicHeight)
}

/**
 * 兼容RTL的[TextView.setCompoundDrawables]
 */
fun TextView.setDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    start?.initBounds()
    top?.initBounds()
    end?.initBounds()
    bottom?.initBounds()
    // The relative setter swaps start and end in right-to-left layouts. It uses each drawable's
    // existing bounds, which is why initBounds runs first.
    setCompoundDrawablesRelative(start, top, end, bottom)
}

/* Activity扩展 */

/**
 * 使界面支持透明状态栏.
 */
@Suppress("DEPRECATION")
internal fun Activity.setTransparentStatusBar() {
    this.window?.apply {
        addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // From API 21 the translucent flag is cleared again and replaced by drawing behind a
        // transparent status bar. Older versions keep only the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
    }
}

/**
 * 通过[block]回调
 * [Activity.startActivityForResult]方法的结果
 */
fun FragmentActivity.startActivityForResult(
    intent: Intent,
    block: (resultCode: Int, data: Intent?) -> Unit
) {
    app.util.AppUtils.startActivityForResult(this, intent, block)
}

/* View 扩展 */

/**
 * 为View顶部添加状态栏高度的padding, 用于沉浸式状态栏
 */
fun View.applyStatusBarPadding() {
    // Replaces all four paddings, so any left, right or bottom padding becomes 0.
    this.setPadding(0, getStatusBarHeight(), 0, 0)
}

fun View.findActivity(): Activity? {
    // 判断当前View的Context是否是Activity类型，
    // 如果是则直接返回Context为Activity对象
    var context = this.context
    // Walks the ContextWrapper chain through baseContext until an Activity appears. A context that
    // is not a wrapper ends the walk with null, as for a view built with the application context.
    while (true) {
        if (context is Activity) {
            return context
        }
        // 如果不是，则持续向内获取
        context = (context as? ContextWrapper)?.baseContext ?: return null
    }
}

/* Locale扩展 */

/**
 * 创建指定语言环境的Context
 */
fun Locale.createLocaleContext(): Context {
    // The Configuration sets only the locale. The returned context's resources resolve strings for
    // that locale, with the remaining values taken from the application.
    return Configuration().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocales(LocaleList(this@createLocaleContext))
        } else {
            @Suppress("DEPRECATION")
            locale = this@createLocaleContext
        }
    }.let { configuration -> AppGlobals.getApp().createConfigurationContext(configuration) }
}

/* Drawable扩展 */

/**
 * 设置[Drawable]的Bounds
 * @param scale 对原宽高的缩放比例
 */
fun Drawable.scaleBounds(scale: Float): Drawable = apply {
    // Size comes from the intrinsic size times scale, truncated: 48x25 at 1.5 gives 72x37. The
    // same drawable is returned for chaining.
    setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * scale).toInt())
}

/**
 * 对Drawable进行着色
 */
fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
    // From API 26 the drawable is tinted in place. Older versions may get a wrapped object back,
    // so callers must use the return value.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        setTint(color)
        return this
    }
    return DrawableCompat.wrap(this).also { drawable ->
        DrawableCompat.setTint(drawable, color)
    }
}

/**
 * 创建指定颜色和圆角(dp)的[GradientDrawable]
 */
fun createRoundedDrawable(
    @ColorInt color: Int,
    cornerRadius: Float
) = GradientDrawable().apply {
    setColor(color)
    // cornerRadius is taken in dp and converted to pixels here.
    setCornerRadius(dpToPx(cornerRadius))
}

/* 一般扩展 */

/**
 * dp转px
 */
fun dpToPx(dp: Float): Float {
    val resources = AppGlobals.getApp().resources
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}

/**
 * dp转px, 结果取整
 */
fun dpToPx(dp: Int): Int {
    val resources = AppGlobals.getApp().resources
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
    // Rounds half up: at density 2.75, 2 dp is 5.5 px and becomes 6, and 3 dp is 8.25 px and
    // becomes 8.
    return Math.round(px)
}

/**
 * 通过[argMap]创建[T]类型的对象
 */
fun <T> Class<T>.newInstance(argMap: Map<Class<*>, Any?> = emptyMap()): T? {
    return try {
        // The constructor is matched by the map's keys in iteration order, and values are passed
        // in the same order, so the map must list parameter types in declaration order. An empty
        // map selects the no-argument constructor; a failure returns null in release.
        with(getDeclaredConstructor(*argMap.keys.toTypedArray())) {
            isAccessible = true
            newInstance(*argMap.values.toTypedArray())
        }
    } catch (e: Exception) {
        if (AppGlobals.isDebug()) {
            throw e
        }
        null
    }
}

/**
 * 返回一个[LazyThreadSafetyMode.NONE]的[lazy]委托
 */
fun <T> lazyNone(initialize: () -> T): Lazy<T> {
    // No locking is done, so the value is meant for single-threaded access.
    return lazy(LazyThreadSafetyMode.NONE, initialize)
}

/**
 * 输出调试信息的Log方法. 同 [Log.d]<br></br>
 * 注意:<br></br>
 * 本方法是做为调试时候使用的, 正式版本不会打印Log
 *
 * @param tag 消息的Tag名
 * @param msg 消息内容
 */
fun logDebug(tag: String, vararg msg: Any?) {
    if (!AppGlobals.isDebug()) return
    // The vararg array is printed as a list: logDebug("T", "a", 1) logs [a, 1].
    Log.d(tag, msg.contentToString())
}

/**
 * 输出错误信息的Log方法. 同 [Log.e]<br></br>
 * 注意:<br></br>
 * 本方法是做为调试时候使用的, 正式版本不会打印Log
 *
 * @param tag 消息的Tag名
 * @param msg 消息内容
 */
fun logError(tag: String, vararg msg: Any?) {
    if (!AppGlobals.isDebug()) return
    Log.e(tag, msg.contentToString())
}

/**
 * 获取屏幕的像素宽度
 *
 * @return 屏幕宽度的像素值
 */
fun getScreenWidth(): Int {
    val resources = AppGlobals.getApp().resources
    val displayMetrics = resources.displayMetrics
    return displayMetrics.widthPixels
}

/**
 * 获取屏幕的像素高度
 *
 * @return 屏幕高度的像素值
 */
fun getScreenHeight(): Int {
    val resources = AppGlobals.getApp().resources
    val displayMetrics = resources.displayMetrics
    return displayMetrics.heightPixels
}

/**
 * 获取状态栏的像素高度
 *
 * @return 状态栏的像素高度
 */
fun getStatusBarHeight(): Int {
    val resources = AppGlobals.getApp().resources
    // Looks up the system dimension by name and returns 0 when the platform has none.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId == 0) 0 else {
        resources.getDimensionPixelSize(resourceId)
    }
}

/**
 * 获取APP应用程序的名称
 *
 * @return APP应用程序的名称
 */
fun getAppName(): String {
    return AppGlobals.getApp().applicationInfo.loadLabel(AppGlobals.getApp().packageManager).toString()
}

/**
 * 获取版本号
 *
 * @return 版本号
 */
fun getVersionCode(): Int {
    val pInfo = AppGlobals.getApp().packageManager.getPackageInfo(AppGlobals.getApp().packageName, PackageManager.GET_CONFIGURATIONS)
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
        // After API 27 the long code is truncated to Int, which drops its upper 32 bits.
        pInfo.longVersionCode.toInt()
    } else {
        pInfo.versionCode
    }
}

/**
 * 获取当前的时间
 *
 * @return 当前的时间的毫秒值
 */
fun getCurrentTimeMillis(): Long {
    return System.currentTimeMillis()
}

/**
 * 弹出Toast. 当前线程没有Looper时忽略该Toast, 并输出错误日志
 *
 * @param text Toast的内容
 * @param duration Toast的显示时长
 */
fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    // Toast.makeText needs a Looper on the calling thread. Calls from other threads are dropped,
    // and the error is logged only in debug.
    if (Looper.myLooper() == null) {
        logError(
            "Error",
            "调用toast($text)的线程没有Looper，已忽略该Toast"
        )
        return
    }
    val toast = Toast.makeText(AppGlobals.getApp(), text, duration)
    toast.show()
}

/**
 * 获取应用的安装时间
 */
fun getAppInstallTime(): Long {
    val packageInfo =
        AppGlobals.getApp().packageManager.getPackageInfo(AppGlobals.getApp().packageName, PackageManager.GET_CONFIGURATIONS)
    // firstInstallTime is in epoch milliseconds and stays the same across updates.
    return packageInfo.firstInstallTime
}

/**
 * 判断当前进程是否是应用的主进程
 */
fun isMainProcess(): Boolean {
    // If the ActivityManager cannot be obtained in release, the process is assumed to be the main
    // one.
    val am = try {
        AppGlobals.getApp().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    } catch (e: java.lang.Exception) {
        if (AppGlobals.isDebug()) {
            throw e
        }
        null
    } ?: return true
    val pid = android.os.Process.myPid()
    var processName: String? = null
    // The current pid's process name is compared with the package name. A secondary process such
    // as pkg:remote, or a pid not found, gives false.
    for (info in am.runningAppProcesses) {
        if (info.pid == pid) {
            processName = info.processName
            break
        }
    }
    return processName == AppGlobals.getApp().packageName
}

/**
 * 判断指定的包名在手机中是否存在
 */
fun isPackageInfoPresent(packageName: String): Boolean {
    try {
        val packageManager = AppGlobals.getApp().packageManager
        // A null package info counts as absent.
        packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS) ?: return false
    } catch (e: java.lang.Exception) {
        // Debug builds rethrow any error but an absent package; release builds answer false.
        if (AppGlobals.isDebug() && e !is PackageManager.NameNotFoundException) {
            throw e
        }
        return false
    }
    return true
}

/**
 * activeNetworkInfo requires the ACCESS_NETWORK_STATE permission.
 */
@SuppressLint("MissingPermission")
fun isNetworkConnected(): Boolean {
    val connectivityManager = AppGlobals.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    val networkInfo = connectivityManager?.activeNetworkInfo
    // A missing manager or no active network gives false.
    return networkInfo?.isConnected ?: false
}
