/*
 * Finds apps that were recently active and request a network permission, and shows their count on
 * a boost button. startScan runs a Callable on TaskExecutor and hands its list to resultCallback,
 * which replaces `apps` and calls updateButton. Package names come from a different source
 * depending on the SDK level: usage stats on 26+, running services on 24–25, shell `ps` output on
 * 22–23, and running app processes below that. The names are then filtered down to non-system,
 * non-input-method, non-whitelisted apps that request a network permission. The `scanning` flag
 * stops scans from overlapping, and the single shared instance comes from the lazy companion
 * property.
 */
package app.ui.result.boost

import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Build
import android.text.TextUtils
import app.base.AppGlobals
import app.permission2.UsageStatsPermission
import app.util.AppUtils
import app.util2.PackageWhitelist
import app.util2.ShellSession
import app.util2.TaskExecutor
import com.selletra.wifi.boost.R
import com.selletra.wifi.model.AppInfo
import com.selletra.wifi.module.main.boost.BoostButtonView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Arrays
import java.util.concurrent.Callable

//单例
class BoostScanner {
    /**
     * This is the optional display target. While it is null, updateButton returns without doing
     * anything.
     */
    @JvmField
    var buttonView: BoostButtonView? = null
    /**
     * Holds the last delivered scan result. Only resultCallback clears and refills it.
     */
    @JvmField
    val apps = ArrayList<AppInfo>()
    @JvmField
    var scanning = false

    fun startScan() {
        // A second call while a scan is pending is ignored. The flag clears in resultCallback.
        if (scanning) return
        scanning = true
        // The work runs inside the Callable, and its returned list reaches
        // resultCallback.onResult.
        TaskExecutor.execute(
            TaskExecutor.TaskFuture(Callable {
                val apps = ArrayList<AppInfo>()
                val sdkInt = Build.VERSION.SDK_INT
                val pkgNames = ArrayList<String>()
                if (sdkInt >= 26) {
                    val statsManager =
                        AppGlobals.getContext().getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    val lastTime = System.currentTimeMillis()
                    // The query window is the last five minutes (1000 * 60 * 5 = 300,000 ms) up to
                    // now.
                    val stats = statsManager.queryUsageStats(
                        4, lastTime - 1000 * 60 * 5,
                        lastTime
                    )
                    // A null result leaves pkgNames empty, so the filtering step is skipped.
                    if (stats != null) {
                        pkgNames.addAll(stats.map { it.packageName })
                    }
                } else {
                    val context = AppGlobals.getContext()
                    val activityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    val infoList: MutableList<ActivityManager.RunningAppProcessInfo?> =
                        mutableListOf<ActivityManager.RunningAppProcessInfo?>()
                    if (sdkInt > 21) {
                        val runningProcess: MutableList<ActivityManager.RunningAppProcessInfo?> =
                            mutableListOf<ActivityManager.RunningAppProcessInfo?>()
                        if (sdkInt >= 24) {
                            // A process name such as "pkg:remote" is cut at the colon to "pkg",
                            // and that name is then used as the package.
                            for (service in activityManager!!.getRunningServices(Int.MAX_VALUE)) {
                                var process = service.process
                                if (process.contains(":")) {
                                    process = service.process.substring(
                                        0,
                                        service.process
                                            .indexOf(":")
                                    )
                                }
                                try {
                                    val rapi = ActivityManager.RunningAppProcessInfo()
                                    rapi.pkgList = arrayOf(process)
                                    rapi.pid = service.pid
                                    rapi.processName = service.process
                                    rapi.uid = service.uid
                                    runningProcess.add(rapi)
                                } catch (ignored: Exception) {
                                }
                            }
                        } else {
                            // One ShellSession is shared process-wide and created lazily under a
                            // lock on its class.
                            val session =
                                synchronized(ShellSession::class.java) {
                                    if (ShellSession.instance == null) {
                                        ShellSession.instance = ShellSession()
                                    }
                                    return@synchronized ShellSession.instance
                                }
                            val commands = arrayOf<String>("ps")

                            val res = StringBuffer()
                            session.startShell()
                            val out = session.stdin
                            if (null != out) {
                                try {
                                    for (i in commands.indices) {
                                        out.writeBytes(commands[i] + "\n")
                                    }
                                    // The echoed marker ends the read loop, so the reader does not
                                    // have to wait for the stream to close.
                                    out.writeBytes("echo finish\n")
                                    out.flush()

                                    var line: String?
                                    val reader =
                                        BufferedReader(InputStreamReader(session.stdout))
                                    while ((reader.readLine().also { line = it }) != null) {
                                        if (line == "finish") break
                                        res.append(line).append("\n")
                                    }
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            val processStrings: Array<String> =
                                res.toString().split("\n".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            // 第一行是ps输出的表头
                            for (p in 1..processStrings.size - 1) {
                                val processStr: Array<String> =
                                    processStrings[p]
                                        .split("[\\s]+".toRegex()).dropLastWhile { it.isEmpty() }
                                        .toTypedArray()
                                // Only rows with exactly nine whitespace-separated columns are
                                // used. Rows whose third column is at most 10, or whose fourth
                                // column is 0, are skipped. If those columns fail to parse, the
                                // row is still kept.
                                if (processStr.size == 9) {
                                    try {
                                        if (processStr[2].toInt() <= 10 || processStr[3]
                                                .toInt() == 0
                                        ) continue
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // The last column is taken as the package name. Names that are
                                    // not installed packages throw in getPackageInfo and are
                                    // skipped.
                                    val appName = processStr[processStr.size - 1] // 获取包名
                                    val rapi = ActivityManager.RunningAppProcessInfo()
                                    val pm = context.packageManager
                                    try {
                                        val pkgInfo: PackageInfo = pm.getPackageInfo(appName, 0)
                                        val appInfo = pkgInfo.applicationInfo!!
                                        rapi.uid = appInfo.uid
                                        rapi.processName = appInfo.processName
                                        rapi.pid = processStr[1].toInt()
                                        rapi.pkgList = arrayOf<String>(pkgInfo.applicationInfo!!.processName)
                                    } catch (e: Exception) {
                                        continue
                                    }
                                    runningProcess.add(rapi)
                                }
                            }
                        }
                        infoList.addAll(runningProcess)
                    } else {
                        // At SDK 21 and below the process list comes straight from the activity
                        // manager.
                        infoList.addAll(
                            activityManager!!.getRunningAppProcesses()
                        )
                    }
                    // Only the first entry of each process's pkgList is kept.
                    for (info in infoList) pkgNames.add(info!!.pkgList.get(0))
                }

                if (pkgNames.isNotEmpty()) {
                    // Within one scan this map drops repeated package names, which are common when
                    // several processes share a package.
                    val weekMaps: MutableMap<String, AppInfo?> = HashMap(pkgNames.size)
                    for (pkgName in pkgNames) {
                        if (TextUtils.isEmpty(pkgName)) continue

                        // 输入法应用不统计
                        val pm = AppGlobals.getContext().packageManager
                        var isInputMethod = false
                        // An app counts as an input method if any of its services is guarded by
                        // BIND_INPUT_METHOD. A lookup failure leaves it counted as not one.
                        try {
                            val services = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES).services
                            if (services != null) {
                                for (service in services) {
                                    val permission = service.permission
                                    if (permission != null && permission == "android.permission.BIND_INPUT_METHOD") {
                                        isInputMethod = true
                                        break
                                    }
                                }
                            }
                        } catch (ignored: Exception) {
                        }

                        // Input methods, "com.google.android..." packages and whitelisted packages
                        // are never listed.
                        if (isInputMethod ||
                            pkgName.startsWith("com.google.android") ||
                            PackageWhitelist.packages.contains(pkgName)
                        ) continue

                        if (weekMaps[pkgName] != null) continue

                        var appInfo1: AppInfo? = null
                        var pkgInfo1: PackageInfo? = null
                        try {
                            pkgInfo1 = AppGlobals.getContext().packageManager
                                .getPackageInfo(pkgName, PackageManager.GET_META_DATA)
                        } catch (e: PackageManager.NameNotFoundException) {
                        }

                        if (pkgInfo1 == null) continue

                        val info = pkgInfo1.applicationInfo!!

                        // Both preinstalled system apps and updated system apps are excluded.
                        if ((info.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                            continue
                        }
                        appInfo1 = AppInfo()
                        val packageName: String = pkgInfo1.packageName
                        // The label, icon and permission lookups use PackageWhitelist's
                        // packageManager, not the context's.
                        val packageManager = PackageWhitelist.packageManager
                        appInfo1.appName = info.loadLabel(packageManager).toString()
                        appInfo1.packageName = packageName
                        appInfo1.ignored = false
                        appInfo1.icon = info.loadIcon(packageManager)
                        val uid = info.uid
                        if (sdkInt < 23) {
                            val bytesTransmit = TrafficStats.getUidTxBytes(uid)
                            val bytesReceive = TrafficStats.getUidRxBytes(uid)
                        }
                        val PERMISSIONS = AppInfo.PERMISSIONS
                        try {
                            val packageInfo =
                                packageManager.getPackageInfo(
                                    appInfo1.packageName,
                                    PackageManager.GET_PERMISSIONS
                                )

                            val permissions = packageInfo.requestedPermissions
                            appInfo1.networkPermission = permissions?.run {
                                // binarySearch needs a sorted array, so PERMISSIONS is sorted in
                                // place before each search. networkPermission becomes true if any
                                // requested permission is in that set. A null requested list gives
                                // false.
                                Arrays.sort(PERMISSIONS)
                                any { Arrays.binarySearch(PERMISSIONS, it) >= 0 }
                            } ?: false
                        } catch (ignore: PackageManager.NameNotFoundException) {
                        }

                        // Apps without a known network permission, including those whose
                        // permission lookup threw, are skipped.
                        if (appInfo1?.networkPermission != true) continue
                        //hasNet
                        if (apps.size > 49) break


                        // Marking the package here makes later duplicates hit the check above.
                        weekMaps[pkgName] = appInfo1
                        apps.add(appInfo1)
                    }
                    weekMaps.clear()
                }
                // The returned local list is what resultCallback receives.
                apps
            }), resultCallback
        )
    }

    val resultCallback =
        object : TaskExecutor.TaskCallback.CallbackBase<ArrayList<AppInfo>>() {
            override fun onResult(it: ArrayList<AppInfo>?, inAwhile: Boolean) {
                // A failed or cancelled scan ends too, so that the next one can start.
                scanning = false
                // A null result keeps the previous list and leaves the button unchanged.
                it?.let {
                    apps.clear()
                    apps.addAll(it)
                    updateButton()
                }
            }
        }


    companion object {
        /**
         * This is the process-wide instance, created on first access.
         */
        @JvmStatic
        val instance: BoostScanner by lazy { BoostScanner() }
    }

    /**
     * Picks a text for 0, 1 or many apps. Without usage access it shows the generic connected_apps
     * text and treats the count as 0. For example, 7 apps with access granted give
     * use_network_apps filled with "7", with the number highlighted.
     */
    fun updateButton() {
        val btnView = buttonView ?: return
        val count = if (apps.isNotEmpty()) apps.size else 0
        val contextText = if (count == 0) "" else "$count"
        val text = when (count) {
            0 -> btnView.context.getString(R.string.no_app_connected, contextText)
            1 -> btnView.context.getString(R.string.use_network_app, contextText)
            else -> btnView.context.getString(R.string.use_network_apps, contextText)
        }
        val granted = UsageStatsPermission.isUsageAccessGranted()
        val rStr = if (!granted) {
            btnView.context.getString(R.string.connected_apps, "")
        } else text
        val some = if (!granted) {
            0
        } else count
        // Highlighting applies only at five or more apps. Because `some` is 0 without access, the
        // generic text is never highlighted.
        if (some >= 5) {
            btnView.descriptionView.text =
                AppUtils.highlightKeyword(contextText, rStr, -0x30100, true)
        } else btnView.descriptionView.text = rStr
        // The tag holds the count that was displayed, 0 when access is missing.
        btnView.descriptionView.tag = some

    }
}
