/*
 * Counts how many times each ad key was clicked today and compares that count with per-key limits
 * from a remote JSON config. Each key stores a "timestamp,count" string. onClick syncs the remote
 * config and then bumps the count. canClick reads the count back and also requires the remote
 * config and the ad policy to allow ads.
 */
package com.selletra.wifi.ad.remote

import com.selletra.wifi.util.SharedStore
import com.library.common.base.BaseApp
import com.library.util.DateUtil
import com.library.util.getCurrentTimeMillis
import com.library.util.logDebug
import config.remote.ad.values.AdConfig
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdClickTimes {

    private fun getRemoteTimes(): JSONObject? {
        return try {
            JSONObject(AdConfig.clickTimesJson())
        } catch (e: Exception) {
            BaseApp.isDebug()
            null
        }
    }

    private fun clickKey(id: String) = "${id}_click_times"

    private fun incrementClickTimes(id: String) {
        try {
            val key = clickKey(id)
            // A missing value reads as "0,0". A stamp from another day restarts the count at 1,
            // while "stamp,2" from today becomes "now,3".
            val (saveDate, saveTimes) = (SharedStore.store.get("ads", key, "0,0") as String).split(",")
            val now = getCurrentTimeMillis()
            val newValue = if (DateUtil.isSameDay(saveDate.toLong(), now)) {
                saveTimes.toInt() + 1
            } else {
                1
            }
            SharedStore.store.put("ads", key, "$now,$newValue")
        } catch (e: Exception) {
            if (BaseApp.isDebug()) throw e
        }
    }

    fun canClick(flag: String): Boolean {
        return (try {
            val key = clickKey(flag)
            // A key absent from the JSON, or JSON that fails to parse, gives a limit of 1.
            val remoteTimes = getRemoteTimes()?.optInt(flag, 1) ?: 1
            val (saveDate, saveTimes) = (SharedStore.store.get("ads", key, "0,0") as String).split(",")
            val now = getCurrentTimeMillis()
            val num = run {
                if (DateUtil.isSameDay(saveDate.toLong(), now)) {
                    saveTimes.toInt()
                } else {
                    0
                }
            }
            logDebug("AdClickTimes", "key=$key times=$num remoteTimes=$remoteTimes")
            num < remoteTimes
        } catch (e: Exception) {
            // Outside debug, a read or parse failure yields null, which becomes true, so only the
            // remote-config and policy checks decide.
            if (BaseApp.isDebug()) throw e else null
        } ?: true) && AdRemoteConfig.isAvailable() && AdPolicy.isAllowed()
    }

    /**
     *  这里的flag必须和点击次数配置JSON中的key一致
     */
    fun onClick(flag: String): Job = GlobalScope.launch {
        AdRemoteConfig.sync()
        incrementClickTimes(flag)
    }

}
