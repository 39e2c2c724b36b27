/*
 * Runs the home screen. It sets up an app-open ad from remote config, dispatches an operation
 * requested by the launch intent, binds the status and feature views, and updates them from the
 * connectivity callbacks it overrides. When boost lacks usage access, a permission check is
 * posted, and onActivityResult retries the boost with the saved type. ReminderState records which
 * features were used, and isDebounceEnabled reads it to show either a feature reminder or the exit
 * dialog. The local broadcast receiver and the registered coroutine job are released in onDestroy.
 */
package com.selletra.wifi.module.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ad.click.AdBlacklist;
import app.ads.mopub.InterstitialHost;
import app.ads.ui.ExitDialog;
import ad.request.cache.AdContainer.FrameConfig;
import app.analytics.EventTracker;
import app.base.AppGlobals;
import app.billing.Billing;
import app.ad.feature.AdRefreshScheduler;
import app.ad.feature.ForwardingCallback;
import app.ad.feature.IdleAdPreloader;
import app.ad.feature.ResultAdTask;
import app.ad.feature.ScanResultAdTask;
import app.ui.result.boost.BoostScanner;
import app.ad.feature.reminder.ExitReminderDialog;
import app.ad.feature.reminder.ReminderState;
import app.ad.feature.reminder.ReminderType;
import app.ad.feature.reminder.ViewGroupFilterFalse;
import app.device.list.ArpScanner;
import app.permission.PermissionPrefs;
import app.permission.guide.PermissionRequester;
import app.permission2.UsageStatsPermission;
import app.ui.BaseDialog;
import app.ui.DebouncedActivity;
import app.util.IdleHandlerWrapper;
import app.util.Logger;
import app.util2.ExtensionKt;
import app.util2.JobRegistry;
import app.util2.NetworkUtils;
import app.util2.PrefUtils;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.boost.BoostResultActivity;
import com.selletra.wifi.module.boost.BoostScanAnimatorActivity;
import com.selletra.wifi.module.detect.DetectActivity;
import com.selletra.wifi.module.device.DeviceListActivity;
import com.selletra.wifi.module.main.boost.BoostButtonView;
import com.selletra.wifi.module.main.detect.DetectButtonView;
import com.selletra.wifi.module.main.network.NetworkTypeView;
import com.selletra.wifi.module.main.network.OperationView;
import com.selletra.wifi.module.main.speedtest.SpeedTestButtonView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.library.ad.admob.AdmobOpenAd;
import com.library.ad.mopub.MoPubHostLifecycleObserver;

import in.Mixroot.dlg;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends DebouncedActivity {
    public static final int defaultCode = 0;

    /**
     * Holds this activity and a task. onResume posts the task on the decor view and onStop removes
     * it.
     */
    public final AdRefreshScheduler autoHideTask = new AdRefreshScheduler(this);
    public boolean isForeground = false;

    public NetworkTypeView networkTypeView;
    public OperationView operationView;
    public DetectButtonView detectButton;
    public BoostButtonView boostButton;
    public SpeedTestButtonView speedTestButton;

    /**
     * Created in onCreate before the intent is dispatched, so startDetectActivity and startBoost
     * called from there can already mark their feature as done. The null checks cover any call
     * made before that point.
     */
    public ReminderState adFrequencyState;

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dlg.mods(this);
        // InterstitialHost keeps one static host. The lifecycle observer is executed only when
        // this activity is not already that host.
        if (!Intrinsics.areEqual(InterstitialHost.host, this)) {
            InterstitialHost.host = this;
            InterstitialHost.initializer.execute(new MoPubHostLifecycleObserver(this));
        }
        // The app-open ad is set up only when the splash background loads, the user is not VIP per
        // Billing, and no AdmobOpenAd exists yet. Because the instance is static, it is created at
        // most once while it stays set.
        Drawable drawable = getDrawable(R.drawable.bg_window_splash);
        if (drawable != null) {
            String adConfig = FirebaseRemoteConfig.getInstance().getString("ad_am_app_open");
            ForwardingCallback isVip = new ForwardingCallback(Billing.instance);
            Class[] excludeClasses = new Class[0];
            if (!(Boolean) isVip.invoke() && AdmobOpenAd.instance == null) {
                JSONObject config;
                // Config text that is not a JSON object makes the constructor throw. That leaves
                // config null, which skips the ad.
                try {
                    config = new JSONObject(adConfig);
                } catch (Exception e) {
                    AppGlobals.isDebug();
                    config = null;
                }
                if (config != null) {
                    boolean enabled;
                    // Debug builds force enabled to false. Outside debug the "enable" key decides,
                    // and it defaults to false when missing because isDebug is false there.
                    if (AppGlobals.isDebug()) {
                        enabled = false;
                    } else {
                        enabled = config.optBoolean("enable", AppGlobals.isDebug());
                    }
                    if (enabled) {
                        String unitId;
                        if (AppGlobals.isDebug()) {
                            unitId = "ca-app-pub-3940256099942544/3419835294";
                        } else {
                            unitId = config.optString("unitId");
                        }
                        // optString returns an empty string for a missing key, so a missing or
                        // blank unitId skips the ad.
                        if (!StringsKt.isBlank(unitId)) {
                            int intervalMinute = config.optInt("intervalMinute", 0);
                            int cacheMinute = config.optInt("cacheMinute", 60);
                            Logger.debug("AdmobOpenAd", "unitId=" + unitId + " cacheTime=" + cacheMinute);
                            // Minutes become milliseconds: an intervalMinute of 5 gives 300000 ms,
                            // and the default cacheMinute of 60 gives 3600000 ms. Registering the
                            // ad with the application's lifecycle callbacks lets it receive events
                            // from every activity, with excludeClasses left empty.
                            AdmobOpenAd ad = new AdmobOpenAd(drawable, unitId, intervalMinute * 60 * 1000L,
                                    1000L * (cacheMinute * 60), isVip, excludeClasses);
                            AppGlobals.getApplication().registerActivityLifecycleCallbacks(ad);
                            AdmobOpenAd.instance = ad;
                        }
                    }
                }
            }
        }
        this.adFrequencyState = new ReminderState(this, null);

        // A share launch (ACTION_SEND) overrides any extra and is treated as a quick-icon boost.
        // The action and extra are then cleared, so later reads of this intent see no operation.
        String operationType = getIntent().getStringExtra("outer_operation_type");
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            operationType = "quick_icon_boost";
        }
        getIntent().setAction(null);
        getIntent().removeExtra("outer_operation_type");

        // Detect types pass their own name on as from_type. Boost types map to codes 2 (quick
        // icon) and 3 (reminder), and unknown values do nothing. This dispatch runs before
        // setContentView.
        if (!TextUtils.isEmpty(operationType)) {
            switch (operationType) {
                case "shortcut_detect":
                case "wifi_reminder_detect":
                case "uninstall_detect":
                    startDetectActivity(operationType);
                    break;
                case "quick_icon_boost":
                    startBoost(2);
                    break;
                case "reminder_boost":
                    startBoost(3);
                    break;
            }
        }


        setContentView(R.layout.activity_main);

        networkTypeView = findViewById(R.id.network_type);

        operationView = findViewById(R.id.network_operation);
        detectButton = findViewById(R.id.detect);

        boostButton = findViewById(R.id.boost);

        // Above API 29 the boost button is hidden, which matches startBoost returning early there.
        if (Build.VERSION.SDK_INT > 29) {
            boostButton.setVisibility(View.GONE);
        }

        speedTestButton = findViewById(R.id.speed_test2);

        // The receiver is registered through the application context but unregistered through this
        // activity. LocalBroadcastManager.getInstance returns a single shared manager, so both
        // calls reach the same one.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(resultReceiver, new IntentFilter("action_from_result"));
        // Queued on this thread's message queue so the preloader runs when the main loop is idle.
        Looper.myQueue().addIdleHandler(IdleAdPreloader.instance);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        // cancel the coroutine job registered for this activity
        Job job = (Job) JobRegistry.getJobs().remove(AppUtils.keyOf(this));
        if (job != null) {
            job.cancel(null);
        }
        super.onDestroy();
    }

    /**
     * Posted by startBoost when usage access is missing. It creates the UsageStatsPermission on
     * first run and reuses it afterwards.
     */
    public final Runnable permissionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            MainActivity activity = MainActivity.this;
            if (activity.permissionChecker == null) {
                activity.permissionChecker = new UsageStatsPermission(activity);
            }
            PermissionRequester requester = MainActivity.this.permissionChecker;
            boolean granted = true;
            // Below API 23 there are no runtime permissions, so granted stays true and nothing is
            // requested.
            if (Build.VERSION.SDK_INT >= 23) {
                for (String permission : requester.permissions) {
                    // A result other than 0 (PERMISSION_GRANTED) marks the set as not granted, and
                    // the first missing permission ends the loop.
                    if (ContextCompat.checkSelfPermission(AppGlobals.getApplication(), permission) != 0) {
                        granted = false;
                        break;
                    }
                }
            }
            // ask again only if the user has not denied these permissions before
            boolean shouldRequest = false;
            if (!granted) {
                String key = PermissionPrefs.keyOf("PermissionDenied_", requester.permissions);
                // The denied flag is stored under a key built from the permission list and
                // defaults to false, so a set that was never denied is requested.
                if (!PrefUtils.get(PermissionPrefs.prefs, key, Boolean.FALSE).booleanValue()) {
                    shouldRequest = true;
                }
            }
            // When a guide dialog is set it is shown instead of the direct request. Nothing
            // happens while the activity is finishing.
            if (shouldRequest && !requester.activity.isFinishing()) {
                BaseDialog guideDialog = requester.guideDialog;
                if (guideDialog != null) {
                    guideDialog.show();
                } else {
                    requester.request();
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps only one task pending however often onResume runs. It
        // fires 60 s after the latest resume unless onStop removes it first.
        AdRefreshScheduler scheduler = this.autoHideTask;
        scheduler.activity.removeDecorCallbacks(scheduler.task);
        scheduler.activity.postDelayedOnDecor(scheduler.task, 60000L);
        // Each resume wraps the scan result ad task in a new idle handler, so it runs once the
        // main queue next goes idle.
        Looper.myQueue().addIdleHandler(new IdleHandlerWrapper(ScanResultAdTask.instance));
        AdBlacklist.checkAndFinish(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
        AdRefreshScheduler scheduler = this.autoHideTask;
        scheduler.activity.removeDecorCallbacks(scheduler.task);
    }

    /**
     * Starts at 1, the boost type that skips the pre-scan. startBoost overwrites it when usage
     * access is missing.
     */
    public int pendingOperationType = 1;

    public void startDetectActivity(String fromType) {
        // Offline, the call returns silently: nothing opens, no event is logged and detectDone
        // stays unchanged.
        if (!AppUtils.isNetworkConnected()) {
            return;
        }
        Intent intent = new Intent(this, DetectActivity.class);
        intent.putExtra("from_type", fromType);
        startActivity(intent);
        EventTracker.logEvent("Start Detect Network");
        if (adFrequencyState != null) {
            adFrequencyState.detectDone = true;
        }
    }

    /**
     * The types used in this class are 1 (the default), 2 (quick icon), 3 (reminder) and 4 (passed
     * to BoostResultActivity when access is still missing). Above API 29, or when offline, the
     * call does nothing.
     */
    public void startBoost(int boostType) {
        if (Build.VERSION.SDK_INT > 29) {
            return;
        }
        if (!AppUtils.isNetworkConnected()) {
            return;
        }
        if (!UsageStatsPermission.isUsageAccessGranted()) {
            // Without usage access the permission check runs 200 ms later. Removing it first means
            // repeated calls leave only one pending.
            // The type is kept for the retry once access is granted (onActivityResult).
            pendingOperationType = boostType;
            removeDecorCallbacks(permissionCheckRunnable);
            postDelayedOnDecor(permissionCheckRunnable, 200L);
        } else {
            // Type 1 opens the animator without starting BoostScanner. Every other type starts the
            // scan before the animator screen opens.
            if (boostType != 1) {
                BoostScanner.getInstance().startScan();
            }
            Intent intent = new Intent(this, BoostScanAnimatorActivity.class);
            intent.putExtra("key_boost_result_type", boostType);
            startActivity(intent);
            EventTracker.logEvent("Start Boost Network");
            if (adFrequencyState != null) {
                adFrequencyState.boostDone = true;
            }
        }
    }

    public void openDeviceList() {
        // The device list is read from operationView's tag. With no tag or an empty list, nothing
        // opens and no event is logged.
        ArrayList data = (ArrayList) operationView.getTag();
        if (data == null || data.isEmpty()) {
            return;
        }
        EventTracker.logEvent("Click Device List");
        Intent intent = new Intent(this, DeviceListActivity.class);
        // The extra needs Parcelable elements, and the cast to the raw ArrayList is unchecked.
        intent.putParcelableArrayListExtra("key_data", data);
        startActivity(intent);
        if (adFrequencyState != null) {
            adFrequencyState.deviceListDone = true;
        }
    }

    @Override
    public void onDisconnected() {
        // Marks the type view inactive, stops its animation and loading, and shows the
        // disconnected label and icon. Each feature button is then dimmed to 60% alpha and its
        // description cleared.
        NetworkTypeView typeView = this.networkTypeView;
        typeView.isActive = false;
        typeView.animationView.playing = false;
        typeView.setLoading(false);
        typeView.updateStatus(typeView.getContext().getString(R.string.disconnection), false);
        typeView.iconView.setImageResource(R.drawable.icon_disconnection);
        typeView.refreshSignal();
        typeView.refreshNetwork();
        DetectButtonView detect = this.detectButton;
        detect.iconView.setImageDrawable(detect.normalIcon);
        detect.iconView.setAlpha(0.6F);
        detect.titleView.setAlpha(0.6F);
        detect.arrowView.setAlpha(0.6F);
        detect.descriptionView.setText("");
        BoostButtonView boost = this.boostButton;
        boost.iconView.setAlpha(0.6F);
        boost.titleView.setAlpha(0.6F);
        boost.arrowView.setAlpha(0.6F);
        boost.descriptionView.setText("");
        SpeedTestButtonView speedTest = this.speedTestButton;
        speedTest.iconView.setImageDrawable(speedTest.icon);
        speedTest.iconView.setAlpha(0.6F);
        speedTest.titleView.setAlpha(0.6F);
        speedTest.arrowView.setAlpha(0.6F);
        speedTest.descriptionView.setText("");
    }

    @Override
    public void onConnected() {
        NetworkTypeView typeView = this.networkTypeView;
        typeView.isActive = true;
        typeView.scheduleRefresh();
        // The Wi-Fi name serves both as the status label and as the input to the ARP scan. The
        // scanner is created once per view and reused on later connects.
        String wifiName = NetworkUtils.getWifiName();
        typeView.updateStatus(wifiName, true);
        typeView.iconView.setImageResource(R.drawable.icon_wifi);
        if (typeView.presenter == null) {
            typeView.presenter = new ArpScanner(new NetworkTypeView.StatusHandler(typeView));
        }
        typeView.presenter.startScan(wifiName);
        typeView.detailView.setVisibility(View.VISIBLE);
        detectButton.refresh();
        boostButton.refresh();
        speedTestButton.refresh();
    }

    @Override
    public void onNetworkChanged(int networkType) {
        NetworkTypeView typeView = this.networkTypeView;
        typeView.isActive = true;
        typeView.scheduleRefresh();
        // The same mapping as the locker screen: 2, 3 and 4 give 2G, 3G and 4G, and any other code
        // shows the cellular data string.
        typeView.updateStatus(networkType != 2 ? networkType != 3 ? networkType != 4
                ? typeView.getContext().getString(R.string.cellular_data) : "4G" : "3G" : "2G", false);
        typeView.iconView.setImageResource(R.drawable.icon_mobile);
        typeView.refreshSignal();
        typeView.refreshNetwork();
        detectButton.refresh();
        boostButton.refresh();
        speedTestButton.refresh();
    }

    @Override
    public boolean isDebounceEnabled() {
        // Always returns false. Before that, when adFrequencyState exists, it shows exactly one
        // dialog: either a reminder or the exit dialog.
        ReminderState state = this.adFrequencyState;
        if (state != null) {
            FrameConfig frameConfig = new FrameConfig();
            // remind the user of a feature not used yet, otherwise show the exit dialog
            ReminderType type;
            // Reminders are tried in the order detect, boost, device list, and the chosen one is
            // marked done. Each reminder therefore shows at most once per state instance. For
            // example, with detect done and the device online on API 28, boost is offered next.
            // Device list also needs connection type 1, and debug builds skip every reminder.
            if (!AppGlobals.isDebug() && !state.detectDone && AppUtils.isNetworkConnected()) {
                state.detectDone = true;
                type = ReminderType.Detect.INSTANCE;
            } else if (!AppGlobals.isDebug() && Build.VERSION.SDK_INT <= 29 && !state.boostDone
                    && AppUtils.isNetworkConnected()) {
                state.boostDone = true;
                type = ReminderType.Boost.INSTANCE;
            } else if (!AppGlobals.isDebug() && !state.deviceListDone && AppUtils.getConnectionType() == 1) {
                state.deviceListDone = true;
                type = ReminderType.DeviceList.INSTANCE;
            } else {
                type = null;
            }
            if (type != null) {
                // Message and action text come from the reminder type's resource ids. The dialog
                // itself listens for clicks on both the action and cancel buttons.
                ExitReminderDialog dialog = new ExitReminderDialog(state.host, type);
                dialog.show();
                View contentView = dialog.findViewById(R.id.content_view);
                ((TextView) contentView).setText(dialog.getContext().getText(dialog.type.messageRes));
                TextView actionView = (TextView) dialog.findViewById(R.id.action);
                actionView.setBackground(ExtensionKt.roundedBackground(4.0F,
                        ContextCompat.getColor(dialog.ownerContext, R.color.colorPrimary)));
                actionView.setText(actionView.getContext().getText(dialog.type.actionRes));
                actionView.setOnClickListener(dialog);
                TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
                // #0d000000 is black at alpha 0x0d, giving the cancel button a faint grey fill.
                cancelView.setBackground(ExtensionKt.roundedBackground(4.0F, Color.parseColor("#0d000000")));
                cancelView.setOnClickListener(dialog);
            } else {
                // With no reminder to show, the exit dialog is built with the VIP flag from
                // Billing and a new, empty frame config.
                MainActivity host = state.host;
                boolean isVip = Billing.instance.isVip();
                ViewGroupFilterFalse showAd = ViewGroupFilterFalse.INSTANCE;
                new ExitDialog(host, isVip, showAd, frameConfig).show();
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is handled only up to API 29. Without access the boost result opens with
        // type 4; with access the boost is retried with the type that was asked for.
        if (requestCode == 101 && Build.VERSION.SDK_INT <= 29) {
            if (!UsageStatsPermission.isUsageAccessGranted()) {
                BoostResultActivity.start(this, -1, -1, 4);
            } else {
                // startBoost checks access again. Since access is granted at this point, it goes
                // straight to starting the boost.
                startBoost(pendingOperationType);
            }
        }
    }

    /**
     * Created on the first run of permissionCheckRunnable and kept for later runs.
     */
    public UsageStatsPermission permissionChecker;

    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast posts a new ResultAdTask to the decor view, carrying the received
            // intent. The task runs on the main thread after the current message finishes.
            MainActivity.this.getWindow().getDecorView().post(new ResultAdTask(new ResultActivityHolder(MainActivity.this), intent));
        }
    };


    /** The home screen as the result task sees it. */
    public static final class ResultActivityHolder {
        public final MainActivity mainActivity;

        public ResultActivityHolder(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }
    }
}
