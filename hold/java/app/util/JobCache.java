package app.util;

import f.e.h_2;

import j.a.z0;

public final class JobCache {
    /**
     * Static and unsynchronized; null until assigned.
     */
    public static h_2<String, z0> jobCache;
    public static final JobCache INSTANCE = new JobCache();
}
