/*
 * Single shared callback that receives an activity. It opens the usage-access hint screen only if
 * a usage request was flagged as pending.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;

import com.selletra.wifi.permission.usagestats.UsageStatsPermissionHintActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResumeAction extends Lambda<kotlin.Unit> implements Function1<Activity, kotlin.Unit> {
    public static final ResumeAction INSTANCE = new ResumeAction();

    public ResumeAction() {
        // 1 is the arity passed to Lambda, matching invoke's single parameter.
        super(1);
    }

    @Override
    public kotlin.Unit invoke(Activity activity) {
        if (UsageStatsPermission.usageRequested) {
            // Clearing the flag first means later calls do nothing until a new request sets it
            // again.
            UsageStatsPermission.usageRequested = false;
            activity.startActivity(new Intent(activity, UsageStatsPermissionHintActivity.class));
        }
        return kotlin.Unit.INSTANCE;
    }
}
