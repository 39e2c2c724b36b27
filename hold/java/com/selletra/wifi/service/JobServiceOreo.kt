/*
 * Ends a job by id. finishJob looks up the stored JobParameters, reports the job finished without
 * rescheduling, tells JobManager, and then drops the entry. An unknown id does nothing.
 */
package com.selletra.wifi.service

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.app.job.JobService
import android.os.Build
import android.util.SparseArray
import com.selletra.wifi.util.lazyNone

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class JobServiceOreo : JobService() {
    private val jobParameters by lazyNone { SparseArray<JobParameters>() }

    private val handler by lazyNone {
        JobHandler(this)
    }

    /**
     * Returning false tells the system the job's work is already done when this returns.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    fun finishJob(jobId: Int) {
        val params = jobParameters[jobId]
        if (params != null) {
            jobFinished(params, false)
            JobManager.onJobFinished(jobId)
            jobParameters.remove(jobId)
        }
    }
}
