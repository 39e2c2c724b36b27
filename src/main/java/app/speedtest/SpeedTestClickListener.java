/*
 * Handles clicks on the speed test link. When the network is up, it launches a SpeedTestAdJob on
 * the host activity and hands it an action. That action opens SpeedTestActivity with the link url
 * and a speed test title, then logs a start event. The host and url come from the
 * SpeedTestLinkBinder that created this listener.
 */
package app.speedtest;

import android.content.Intent;
import android.view.View;

import app.ads.interstitial.SpeedTestAdJob;
import app.analytics.EventTracker;
import app.billing.CoroutineUtils;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.speedtest.SpeedTestActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpeedTestClickListener implements View.OnClickListener {
    public final SpeedTestLinkBinder binder;
    public final String url;

    public SpeedTestClickListener(SpeedTestLinkBinder speedTestLinkBinder, String str) {
        this.binder = speedTestLinkBinder;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        // Offline clicks show a toast and stop here, so no job or activity is started.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showToast(CoroutineUtils.getString(R.string.network_unavailable), 0, 2);
            return;
        }
        // Both the job and the later activity launch use the binder's host activity.
        androidx.fragment.app.FragmentActivity activity = this.binder.host;

        // Opens the speed test page once the job started below runs it
        final class StartSpeedTestAction extends Lambda<Unit> implements Function0<Unit> {
            StartSpeedTestAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                androidx.fragment.app.FragmentActivity host = binder.host;
                String title = CoroutineUtils.getString(R.string.speed_test);
                Intent intent = new Intent(host, SpeedTestActivity.class);
                intent.putExtra("key_url", url);
                intent.putExtra("key_title", title);
                // The activity result goes to SpeedTestResultCallback, and the start event is
                // logged right after the launch request.
                AppUtils.launchForResult(host, intent, SpeedTestResultCallback.INSTANCE);
                EventTracker.logEvent("Start Speed Test", null, 2);
                return Unit.INSTANCE;
            }
        }

        StartSpeedTestAction action = new StartSpeedTestAction();
        CoroutineUtils.launch(activity, new SpeedTestAdJob(activity, action, null));
    }
}
