/*
 * Holds one shared map of named coroutine jobs, created lazily on first access through getJobs.
 */
package app.util2;

import app.billing.CoroutineUtils;

import kotlinx.coroutines.Job;

import java.util.HashMap;

public final class JobRegistry {
    public static final kotlin.Lazy jobs = CoroutineUtils.lazy(JobMapFactory.INSTANCE);

    public static HashMap<String, Job> getJobs() {
        return (HashMap) jobs.getValue();
    }
}
