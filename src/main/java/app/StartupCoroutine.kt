/*
 * A coroutine body that asks Firebase Analytics for the app-instance id and hands the pending task
 * to TokenCompleteListener.instance.
 */
package app

import app.analytics.TokenCompleteListener
import app.base.AppGlobals
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Start-up work launched by MyApp off the main thread: the app-instance id is fetched into
 * PushConfig.token, which the ad caps read.
 */
class StartupCoroutine(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<in Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<in Unit>): Any? {
        FirebaseAnalytics.getInstance(AppGlobals.getApp()).appInstanceId
            .addOnCompleteListener(TokenCompleteListener.instance)
        // Returns before the id arrives; the id reaches the app only through the listener.
        return Unit
    }
}
