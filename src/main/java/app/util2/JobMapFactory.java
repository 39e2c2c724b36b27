/*
 * Zero-argument function that returns a new, empty map of job names to jobs on each call.
 */
package app.util2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Job;

import java.util.HashMap;

public final class JobMapFactory extends Lambda<HashMap<String, Job>> implements Function0<HashMap<String, Job>> {
    public static final JobMapFactory INSTANCE = new JobMapFactory();

    public JobMapFactory() {
        // 0 is the arity passed to Lambda, matching invoke's lack of parameters.
        super(0);
    }

    @Override
    public HashMap<String, Job> invoke() {
        return new HashMap<>();
    }
}
