package app.permission2;

import android.app.Activity;
import android.content.Intent;

import com.selletra.wifi.permission.usagestats.UsageStatsPermissionHintActivity;

import i.r.b.l_2;
import i.r.c.k_2;

/**
 * Single shared stop action that opens the usage stats hint screen after usage access has been
 * requested.
 */
public final class ResumeAction extends k_2 implements l_2<Activity, i.l_2> {
    public static final ResumeAction INSTANCE = new ResumeAction();

    public ResumeAction() {
        super(1);
    }

    @Override
    public i.l_2 h(Activity activity) {
        // The flag is cleared before launching. A later stop without a new request therefore does
        // not open the hint screen again.
        if (UsageStatsPermission.usageRequested) {
            UsageStatsPermission.usageRequested = false;
            activity.startActivity(new Intent(activity, UsageStatsPermissionHintActivity.class));
        }
        return i.l_2.a;
    }
}
