/*
 * Lifecycle callback that waits for one given activity to stop. It then unregisters itself and
 * passes that activity to onStop, so the callback fires at most once.
 */
package app.util2;

import android.app.Activity;

import app.lifecycle.EmptyActivityCallbacks;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

public final class ActivityStopListener extends EmptyActivityCallbacks {
    public final Activity activity;
    public final Function1 onStop;

    public ActivityStopListener(Activity activity, Function1 onStop) {
        this.activity = activity;
        this.onStop = onStop;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (Objects.equals(this.activity, activity)) {
            // Removed before invoking, so a later stop of the same activity does not repeat the
            // callback.
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            onStop.invoke(activity);
        }
    }

}
