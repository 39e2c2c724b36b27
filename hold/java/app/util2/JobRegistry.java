package app.util2;

import app.billing.CoroutineUtils;

import j.a.z0;

import java.util.HashMap;

public final class JobRegistry {
    public static final JobRegistry NONE = null;
    /**
     * The map comes from JobMapFactory, and getJobs casts the held value back to HashMap.
     */
    public static final i.b jobs = CoroutineUtils.lazy(JobMapFactory.INSTANCE);

    public static HashMap<String, z0> getJobs() {
        return (HashMap) jobs.getValue();
    }
}
