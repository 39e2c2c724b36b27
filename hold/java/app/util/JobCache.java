package app.util;

import f.e.h_2;

import kotlinx.coroutines.Job;

public final class JobCache {
    /**
     * Static and unsynchronized; null until assigned.
     */
    public static h_2<String, Job> jobCache;
    public static final JobCache INSTANCE = new JobCache();
}
