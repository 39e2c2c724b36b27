/*
 * Sends analytics events to Firebase Analytics, or in debug builds only writes the event name to
 * the debug log. The FirebaseAnalytics instance is created lazily from the app context on first
 * use. When fetching the app instance id succeeds, the id is passed to setCurrentScreen, so
 * getCurrentScreen returns it afterwards.
 */
package com.selletra.wifi.analytics

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.library.common.base.BaseApp
import com.library.util.logDebug

object FirebaseHelper {
    private val firebase by lazy { FirebaseAnalytics.getInstance(BaseApp.getContext()) }

    @JvmStatic
    @JvmOverloads
    fun logEvent(eventName: String, data: Bundle = Bundle()) {
        if (BaseApp.isDebug()) {
            logDebug("FirebaseEvent", "eventName=$eventName")
        } else {
            // Each run of whitespace becomes one underscore, so "Click Scan Now" is sent as
            // "Click_Scan_Now".
            firebase.logEvent(eventName.split(blankRegex).joinToString("_"), data)
        }
    }

    fun getAppInstanceId(): Task<String> {
        return firebase.appInstanceId.also {
            it.addOnCompleteListener(AppInstanceIdListener.instance)
        }
    }

    private class AppInstanceIdListener : OnCompleteListener<String> {
        companion object {
            val instance = AppInstanceIdListener()
        }

        override fun onComplete(it: Task<String>) {
            if (it.isSuccessful) {
                setCurrentScreen(it.result)
            }
        }
    }
}
