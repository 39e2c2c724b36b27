/*
 * Sets up process-wide startup work, but only in the app's main process. It queues ring drawing in
 * the background, collects Vungle and Pangle settings into AdHolder.adSource, and starts the MoPub
 * SDK from them. On older Android it asks the launcher for a home-screen shortcut once, then
 * registers lifecycle callbacks and a startup coroutine and sets static ad flags. launchActivity
 * starts any activity from the application context, and onAppUpdate resets the rating and locker
 * preferences.
 */
package com.selletra.wifi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;

import ad.remote.RemoteAdLoader;
import ad.request.cache.AdContainer;

import app.StartupCoroutine;
import app.ads.AdHolder;
import app.ads.mopub.AdExtras;
import app.ads.mopub.MoPubSettings;
import app.base.AppGlobals;
import app.base.BaseApp;
import app.detect.anim.RingDrawRunnable;
import app.detect.anim.RingResources;
import app.rate.guide.RatePrefs;
import app.setting.SettingPrefs;
import app.util2.LauncherUri;
import app.util2.PrefUtils;
import app.util2.TaskExecutor;
import app.util2.WifiReminderManager;

import app.billing.CoroutineUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.notification.NotificationService;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.PangleAdapterConfiguration;
import com.mopub.mobileads.VungleAdapterConfiguration;
import com.mopub.mobileads.VungleMediationConfiguration;


import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.GlobalScope;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class MyApp extends BaseApp {
    /**
     * Both names refer to the same instance; Companion declares no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion COMPANION = Companion;

    public static MyApp application() {
        // Throws ClassCastException if the global app object is not a MyApp.
        return (MyApp) AppGlobals.getApp();
    }

    public static MyApp getContext() {
        return application();
    }

    public static final void launchActivity(Class<? extends Activity> activityClass, int... flags) {
        Intrinsics.checkNotNullParameter(activityClass, "activityClass");
        Intrinsics.checkNotNullParameter(flags, "flags");
        Intent intent = new Intent(AppGlobals.getApp(), activityClass);
        // NEW_TASK is needed because the intent is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An empty varargs array becomes null so the loop is skipped; called with no flags, the
        // intent carries only NEW_TASK.
        if (flags.length == 0) {
            flags = null;
        }
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        AppGlobals.getApp().getApplicationContext().startActivity(intent);
    }

    @Override
    public void onAppUpdate() {
        // Removes the stored SHOW_RATE_GUIDE_TIMES entry and switches the smart locker setting off
        // after an app update.
        SharedPreferences.Editor editor = RatePrefs.PREFERENCES.edit();
        editor.remove("SHOW_RATE_GUIDE_TIMES");
        editor.apply();

        PrefUtils.putPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", Boolean.FALSE);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ActivityManager manager;
        // If the lookup fails, debug builds rethrow the error, while release builds fall back to
        // null, which the check below treats as the main process.
        try {
            Object systemService = AppGlobals.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
        } catch (Exception e) {
            if (AppGlobals.isDebug()) {
                throw e;
            }
            manager = null;
        }
        // 仅在主进程中初始化
        boolean isMainProcess;
        if (manager != null) {
            int pid = android.os.Process.myPid();
            ActivityManager.RunningAppProcessInfo current = null;
            // Finds this process's entry by pid. The main process is the one whose name equals the
            // package name, so other processes of the app skip all the setup below.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    current = info;
                    break;
                }
            }
            // With no matching entry the name is null, the comparison is false, and nothing is
            // initialized.
            isMainProcess = Intrinsics.areEqual(current != null ? current.processName : null, AppGlobals.getApp().getPackageName());
        } else {
            isMainProcess = true;
        }
        if (isMainProcess) {
            // Reading the singleton makes RingResources initialize on this thread before the
            // drawing task is queued.
            RingResources ringResources = RingResources.instance;
            TaskExecutor.execute(new TaskExecutor.TaskFuture<>(new RingDrawRunnable()));

            // MoPub广告
            AdExtras adConfig = new AdExtras();
            // Vungle's app id is stored as a mediated network config keyed by the adapter class
            // name. Native and interstitial ads both start muted, and interstitials also set an
            // ordinal view count of 10.
            String vungleAppId = getString(R.string.vg_app_id);
            Map<String, String> vungleConfig = CoroutineUtils.mapOf(new Pair<>("appId", vungleAppId));
            String vungleName = VungleAdapterConfiguration.class.getName();
            adConfig.mediatedNetworkConfigurations.put(vungleName, vungleConfig);
            VungleMediationConfiguration nativeConfiguration = new VungleMediationConfiguration.Builder()
                    .withStartMuted(true).build();
            Map<String, Object> nativeExtras = nativeConfiguration.getExtrasMap();
            adConfig.nativeExtras.putAll(nativeExtras);
            VungleMediationConfiguration interstitialConfiguration = new VungleMediationConfiguration.Builder()
                    .withStartMuted(true).withOrdinalViewCount(10).build();
            Map<String, Object> interstitialExtras = interstitialConfiguration.getExtrasMap();
            adConfig.interstitialExtras.putAll(interstitialExtras);
            // Pangle is both listed as an additional network and given its app id config, again
            // keyed by its adapter class name.
            String pangleAppId = getString(R.string.pg_app_id);
            Map<String, String> pangleConfig = CoroutineUtils.mapOf(new Pair<>("app_id", pangleAppId));
            String pangleName = PangleAdapterConfiguration.class.getName();
            adConfig.additionalNetworks.add(pangleName);
            String pangleConfigName = PangleAdapterConfiguration.class.getName();
            adConfig.mediatedNetworkConfigurations.put(pangleConfigName, pangleConfig);
            // AdHolder.adSource must be set here because the SDK builder below reads its networks
            // and configs back from it.
            AdHolder.adSource = adConfig;

            String moPubAppId = getString(R.string.mp_app_id);
            // Startup stops with a RuntimeException when StringsKt.h accepts the MoPub app id.
            if (StringsKt.isBlank(moPubAppId)) {
                // Startup fails with this exception if the MoPub app id resource is empty or only
                // whitespace.
                throw new RuntimeException("R.string.mp_app_id\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u53ef\u4f7f\u7528mopub\u540e\u53f0\u4efb\u610f\u5e7f\u544a\u5355\u5143id");
            }
            // Logging is DEBUG only in debug builds. Every network and config collected in
            // AdHolder.adSource is copied into the builder, and a null source or collection is
            // skipped.
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(moPubAppId)
                    .withLogLevel(AppGlobals.isDebug() ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE)
                    .withLegitimateInterestAllowed(true);
            AdExtras registeredNetworks = AdHolder.adSource;
            if (registeredNetworks != null && registeredNetworks.additionalNetworks != null) {
                for (String network : registeredNetworks.additionalNetworks) {
                    builder.withAdditionalNetwork(network);
                }
            }
            AdExtras registeredConfigs = AdHolder.adSource;
            if (registeredConfigs != null) {
                Map<String, Map<String, String>> networkConfigs = registeredConfigs.mediatedNetworkConfigurations;
                if (networkConfigs != null) {
                    for (Map.Entry<String, Map<String, String>> entry : networkConfigs.entrySet()) {
                        builder.withMediatedNetworkConfiguration(entry.getKey(), entry.getValue());
                    }
                }
            }
            // No initialization listener is passed, so nothing in this method waits for the SDK to
            // be ready.
            MoPub.initializeSdk(AppGlobals.getApp(), builder.build(), null);

            // 创建快捷方式
            Intent.ShortcutIconResource iconResource = LauncherUri.ICON_RESOURCE;
            // The INSTALL_SHORTCUT broadcast is sent only up to API 25; on newer releases this
            // whole block is skipped.
            if (Build.VERSION.SDK_INT <= 25) {
                boolean shortcutExists = false;
                Cursor cursor = null;
                try {
                    Context context = AppGlobals.getApp();
                    // Looks up launcher entries at LauncherUri's content URI whose icon package or
                    // title matches, then scans their intent column for the package name. Any
                    // query failure is printed and treated as no shortcut found.
                    cursor = context.getContentResolver().query(LauncherUri.getContentUri(context), null,
                            "iconPackage=? or title=? ",
                            new String[]{context.getPackageName(), context.getString(R.string.boost)}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            int columnIndex = cursor.getColumnIndex("intent");
                            if (!cursor.isNull(columnIndex) && cursor.getString(columnIndex)
                                    .contains(context.getPackageName())) {
                                shortcutExists = true;
                            }
                        } while (!shortcutExists && cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed in every case, including after an exception.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                if (!shortcutExists) {
                    SharedPreferences prefs = SettingPrefs.PREFERENCES;
                    // CREATE_SHORT_CUT makes the request one-time: once set, later launches never
                    // resend the broadcast, even if the shortcut was never added.
                    if (!PrefUtils.getPref(prefs, "CREATE_SHORT_CUT", Boolean.FALSE).booleanValue()) {
                        Intent launchIntent = new Intent(AppGlobals.getApp(), MainActivity.class);
                        launchIntent.setAction("android.intent.action.SEND");
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.addCategory("android.intent.category.LAUNCHER");
                        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", AppGlobals.getApp().getString(R.string.boost));
                        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", LauncherUri.ICON_RESOURCE);
                        // The duplicate extra set to false asks the launcher not to add a second
                        // copy.
                        shortcutIntent.putExtra("duplicate", false);
                        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
                        AppGlobals.getApp().sendBroadcast(shortcutIntent);
                        // The flag is stored right after sending, whether or not the launcher acts
                        // on the broadcast.
                        PrefUtils.putPref(prefs, "CREATE_SHORT_CUT", Boolean.TRUE);
                    }
                }
            }

            ((NotificationService.NotificationStarter) null).start();
            // From here on, WifiReminderManager's single instance receives lifecycle events for
            // every activity in this process.
            registerActivityLifecycleCallbacks(WifiReminderManager.InstanceHolder.instance);
            // Runs StartupCoroutine in GlobalScope, so it is not tied to the lifetime of any
            // activity or service.
            CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new StartupCoroutine(null), 3, null);

            // 读取静态字段以触发类初始化
            androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            // AdContainer receives MyAppFlagSupplier as its hide condition; it returns true once
            // today's ad clicks are no longer under the daily limit.
            AdContainer.hideCondition = MyAppFlagSupplier.INSTANCE;
            MoPubSettings moPubSettings = MoPubSettings.INSTANCE;
            // Turns MoPub debug mode off once MoPubSettings has loaded, and sets "mp" as
            // RemoteAdLoader's priority source.
            MoPubSettings.debugEnabled = false;
            RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
            app.config.RemoteConfigs remoteConfigs = app.config.RemoteConfigs.INSTANCE;
            RemoteAdLoader.prioritySource = "mp";
        }
    }

    public final static class Companion {
        /**
         * The marker parameter is ignored; callers pass null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
        }
    }
}
