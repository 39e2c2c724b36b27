package com.selletra.wifi.service;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system's job runner. Robolectric keeps the jobs that the app enqueues but drops their
 * work and never runs them; this keeps the work, and run() hands it to AsyncJobService.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<Intent> queued = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        queued.add(work.getIntent());
        return super.enqueue(job, work);
    }

    /** Runs the queued work, oldest first, on a new AsyncJobService; returns the actions run. */
    public static List<String> run() {
        AsyncJobService service = Robolectric.setupService(AsyncJobService.class);
        List<String> actions = new ArrayList<>();
        while (!queued.isEmpty()) {
            Intent work = queued.remove(0);
            actions.add(work.getAction());
            service.onHandleWork(work);
        }
        return actions;
    }
}
