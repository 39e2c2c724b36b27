/*
 * Holds one static map from string keys to coroutine jobs; it starts null.
 */
package app.util;

import androidx.collection.SimpleArrayMap;

import kotlinx.coroutines.Job;

public final class JobCache {
    public static SimpleArrayMap<String, Job> jobCache;
    public static final JobCache INSTANCE = new JobCache();
}
