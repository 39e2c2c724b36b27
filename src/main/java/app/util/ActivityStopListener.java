/*
 * Runs a callback once the watched activity stops while the screen is on. A stop that happens
 * while the device is not interactive, such as the screen turning off, is ignored, and the
 * listener stays registered. If no PowerManager is available, the device is treated as
 * interactive.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

import app.base.AppGlobals;
import app.lifecycle.EmptyActivityCallbacks;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActivityStopListener extends EmptyActivityCallbacks {
    public final Activity activity;
    public final Function1<? super Activity, Unit> callback;

    public ActivityStopListener(Activity activity, Function1<? super Activity, Unit> callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onActivityStopped(Activity stoppedActivity) {
        if (Objects.equals(activity, stoppedActivity)) {
            //锁屏时候activity也是stop,这里需要检测屏幕亮灭状态
            Object systemService = AppGlobals.getApp().getSystemService(Context.POWER_SERVICE);
            PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            if (powerManager == null || powerManager.isInteractive()) {
                // The listener unregisters itself before calling the callback, so the callback
                // fires at most once per registration.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                callback.invoke(activity);
            }
        }
    }
}
