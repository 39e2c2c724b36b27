/*
 * Registers a WifiStateChangeMonitor at runtime for network state change broadcasts, only on
 * Android O and later. A shared flag pairs each registration with at most one unregistration, so
 * repeated calls to either method are no-ops.
 */
package com.selletra.wifi.util

import android.annotation.TargetApi
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import com.selletra.wifi.MyApp
import com.selletra.wifi.module.reminder.WifiStateChangeMonitor

@TargetApi(Build.VERSION_CODES.O)
object AndroidOReceiverHelper {
    private val wifiStateChangeReceiver by lazyNone { WifiStateChangeMonitor() }

    /**
     * Set before registering and cleared before unregistering. It keeps unregisterReceiver from
     * being called on a receiver that is not registered, which the platform rejects with an
     * exception.
     */
    private var registered = false

    @JvmStatic
    fun registerReceiver2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && registered.not()) {
            L.APP.d("动态注册广播监听器")
            registered = true
            MyApp.application().registerReceiver(
                wifiStateChangeReceiver,
                IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            )
        }
    }

    @JvmStatic
    fun unregisterReceiver2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && registered) {
            L.APP.d("反注册广播监听器")
            registered = false
            MyApp.application().unregisterReceiver(wifiStateChangeReceiver)
        }
    }

}
