/*
 * Keeps one coroutine Job per activity instance, keyed by activityKey, so cancelJob can cancel and
 * forget them all at once.
 */
package com.selletra.wifi.util

import android.app.Activity
import kotlinx.coroutines.Job

object ActivityJob {
    fun getOrCreateJob(activity: Activity): Job {
        val key = activity.activityKey()
        var job = jobMap[key]
        if (job == null) {
            job = Job()
            jobMap[key] = job
        }
        return job
    }

    /**
     * Returns null, and cancels nothing, when the activity has no job yet.
     */
    fun cancelJob(activity: Activity) = jobMap.remove(activity.activityKey())?.cancel()

    val jobMap by lazy {
        HashMap<String, Job>()
    }
}
