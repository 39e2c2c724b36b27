/*
 * Turns system-dialog-close broadcasts into listener calls, choosing home-key or recent-apps by
 * the reason extra; registering it for that action is left to the caller.
 */
package com.selletra.wifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class HomeKeyHelper extends BroadcastReceiver {
    private HomeKeyListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // An empty reason or no listener ends here, and reasons other than the two below are
            // ignored.
            if (TextUtils.isEmpty(reason) || listener == null) return;
            if (reason.equals("homekey")) {
                listener.onHomeKeyPressed();
            } else if (reason.equals("recentapps")) {
                listener.onRecentAppsPressed();
            }
        }
    }

    public void setListener(HomeKeyListener listener) {
        this.listener = listener;
    }

    public interface HomeKeyListener {
        void onRecentAppsPressed();

        void onHomeKeyPressed();
    }
}
