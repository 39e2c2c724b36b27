/*
 * A lazily created singleton that follows screen state, tracked activities and network type to
 * decide when Wi-Fi and boost reminders may appear. Screen broadcasts from ScreenReceiver call
 * enableWifiMonitor or disableWifiMonitor. As activity lifecycle callbacks, it fills activityNames
 * and activities and adds or removes network listeners. scheduleReminder posts
 * reminderCheckRunnable to the background thread, which enables or disables the
 * WifiStateChangeMonitor component. Unlock events also post delayed boost reminders to the main
 * thread. screenOn and activityNames are shared between the main and background threads.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.module.locker.SmartLockerActivity;
import com.selletra.wifi.module.reminder.WifiReminderActivity;
import com.selletra.wifi.module.reminder.WifiStateChangeMonitor;

import app.base.AppGlobals;
import app.boost.list.BoostConfig;
import app.permission2.UsageStatsPermission;
import app.setting.SettingPrefs;
import app.ui.DebouncedActivity;
import app.ui.result.boost.BoostScanner;
import app.util.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wifi网络状态变化回调和提醒，单例
 */
public class WifiReminderManager implements Application.ActivityLifecycleCallbacks {
    /**
     * The manager is built on first use of instance. Building it registers the screen receiver and
     * applies the current screen state.
     */
    public static final class InstanceHolder {
        public static final WifiReminderManager instance = new WifiReminderManager();
    }

    /**
     * Not a plain getter: it reads the type again, stores it and notifies listeners whose
     * isSameState returns false, then returns the new type.
     */
    public static int getNetworkState() {
        return InstanceHolder.instance.networkMonitor.dispatchNetworkChange();
    }

    public static boolean isAppInForeground() {
        final WifiReminderManager ins = InstanceHolder.instance;
        // With no tracked activity this returns false without asking the system. Otherwise it
        // returns true only when a running process named after the package has foreground
        // importance; a null process list also gives false.
        if (ins.activityNames.isEmpty()) {
            return false;
        } else {
            final List<ActivityManager.RunningAppProcessInfo>
                    runningAppProcesses = ((ActivityManager) AppGlobals.getApp().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
                    if (process.processName.equals(AppGlobals.getApp().getPackageName())
                            && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Holds the class names of started DebouncedActivity instances, not the instances, so two
     * started instances of one class count once and the first to stop removes the name.
     */
    public final Set<String> activityNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Every activity from creation to destruction, of any type; enableWifiMonitor finishes these
     * when the smart locker starts.
     */
    public final Set<Activity> activities = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * 屏幕是否点亮
     */
    public boolean screenOn = false;
    public final ComponentName wifiMonitor = new ComponentName(AppGlobals.getApp(), WifiStateChangeMonitor.class);

    private WifiReminderManager() {
        //接收亮屏、灭屏和解锁广播
        ScreenReceiver screenReceiver = new ScreenReceiver();
        Context context = AppGlobals.getApp();
        final ScreenStateHandler screenStateHandler = new ScreenStateHandler(this);
        screenReceiver.listener = screenStateHandler;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, intentFilter);

        final PowerManager pm = (PowerManager) AppGlobals.getApp().getSystemService(Context.POWER_SERVICE);
        // The initial state mirrors what ScreenReceiver does for broadcasts, except that
        // enableWifiMonitor gets true here, which skips the locker part.
        if (pm.isInteractive()) {
            screenOn = true;
            if (screenStateHandler.allow(1)) {
                enableWifiMonitor(true);
            }
        } else {
            screenOn = false;
            if (screenStateHandler.allow(0)) {
                disableWifiMonitor();
            }
        }
    }

    public final void scheduleReminder(long duration) {
        // Removing before posting keeps at most one pending check, and a later call replaces the
        // earlier delay; with the WIFI_REMINDER setting off, no check is posted and the component
        // is disabled at once.
        if (PrefUtils.getPref(SettingPrefs.PREFERENCES, "WIFI_REMINDER", Boolean.TRUE)) {
            BackgroundHandler.InstanceHolder.INSTANCE.handler.removeCallbacks(reminderCheckRunnable);
            BackgroundHandler.InstanceHolder.INSTANCE.handler.postDelayed(reminderCheckRunnable, duration);
        } else {
            //没有开启提醒功能
            AppUtils.disableComponent(wifiMonitor);
        }

    }

    public final Runnable reminderCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // There are three cases. With no tracked activity and the screen on, the component is
            // enabled if it is off. When WifiReminderActivity is the only tracked name, nothing
            // changes. Every other state, including screen off with nothing tracked, closes the
            // reminder and disables the component.
            if (activityNames.isEmpty() && screenOn) {
                if (!AppUtils.componentEnabled(wifiMonitor)) {
                    AppGlobals.getApp().getPackageManager().setComponentEnabledSetting(wifiMonitor, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            } else if (!(activityNames.size() == 1 && activityNames.contains(WifiReminderActivity.class.getName()))) {
                WifiReminderActivity.sendCloseBroadcast();
                AppUtils.disableComponent(wifiMonitor);
            }
        }
    };

    public void onUserPresent() {
        // The Wi-Fi check runs 1000 ms after unlock even when the boost reminder below returns
        // early.
        scheduleReminder(1000L);
        //未开启Boost提醒或不满足提醒条件时不提醒
        boolean preCondition = !PrefUtils.getPref(SettingPrefs.PREFERENCES, "BOOST_REMINDER", Boolean.TRUE) || !AppUtils.isNetworkConnected() || System.currentTimeMillis() - PrefUtils.getPref(BoostConfig.prefs, "BOOST_REMINDER_TIME", 0L) < BoostConfig.expiryMs || !BoostConfig.shouldBoost();
        if (preCondition) {
            return;
        }

        // With usage access, connectedRunnable (a ReminderWithPermission) runs after 5000 ms;
        // without it, disconnectedRunnable (a ReminderWithoutPermission) runs after 3000 ms.
        // Removing first means repeated unlocks restart the delay instead of queueing twice.
        if (UsageStatsPermission.isUsageAccessGranted()) {
            // 屏幕点亮时开始扫描
            if (screenOn) {
                BoostScanner.getInstance().startScan();
            }
            //延迟 5000 ms 执行
            MainHandlerHolder.mainHandler.removeCallbacks(connectedRunnable);
            MainHandlerHolder.mainHandler.postDelayed(connectedRunnable, 5000);
        } else {
            //延迟 3000 ms 执行
            MainHandlerHolder.mainHandler.removeCallbacks(disconnectedRunnable);
            MainHandlerHolder.mainHandler.postDelayed(disconnectedRunnable, 3000);
        }
    }

    public final Runnable connectedRunnable = new ReminderWithPermission();
    public final Runnable disconnectedRunnable = new ReminderWithoutPermission();

    public final NetworkStateMonitor networkMonitor = new NetworkStateMonitor();


    public final Runnable lockerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ExtensionKt.isPhoneIdle()) {
                return;
            }
            MyApp.launchActivity(SmartLockerActivity.class);
        }
    };


    public void enableWifiMonitor(boolean lockerEnable) {
        // From Android 8, most implicit broadcasts no longer reach manifest-declared receivers, so
        // the monitor is registered at runtime; the registered flag keeps it from being registered
        // twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!WifiMonitorHolder.registered) {
                WifiMonitorHolder.registered = true;
                AppGlobals.getApp().registerReceiver((WifiStateChangeMonitor) WifiMonitorHolder.monitor.getValue(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            }
        }
        // true returns here and skips the smart locker; the constructor passes true and screen-on
        // broadcasts pass false.
        if (lockerEnable) {
            return;
        }
        if (PrefUtils.getPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", Boolean.FALSE) && AppUtils.isNetworkConnected()) {
            final String[] whiteList = new String[]{SmartLockerActivity.class.getName()};
            for (Activity activity : activities) {
                // With a one-element array, binarySearch is non-negative only for an exact name
                // match, so this finishes every tracked activity except SmartLockerActivity.
                if (Arrays.binarySearch(whiteList, activity.getClass().getName()) < 0) {
                    activity.finish();
                }
            }
            MainHandlerHolder.mainHandler.post(lockerRunnable);
        }
    }

    public void disableWifiMonitor() {
        // The check runs at once. With the screen off, it closes the reminder and disables the
        // component unless WifiReminderActivity is the only tracked name.
        scheduleReminder(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (WifiMonitorHolder.registered) {
                WifiMonitorHolder.registered = false;
                AppGlobals.getApp().unregisterReceiver((WifiStateChangeMonitor) WifiMonitorHolder.monitor.getValue());
            }
        }
    }

    public final void trackActivity(Activity activity, boolean active) {
        final String name = activity.getClass().getName();
        if (active) {
            activityNames.add(name);
        } else {
            activityNames.remove(name);
        }
        // Once one or no names remain, the check runs at once. Example: stopping the last tracked
        // activity leaves 0 names, and with the screen on the check enables the component.
        if (activityNames.size() <= 1) {
            scheduleReminder(0);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Only DebouncedActivity instances are tracked by name or added as network listeners;
        // others still enter activities through onActivityCreated.
        if (!(activity instanceof DebouncedActivity))
            return;
        BackgroundHandler.InstanceHolder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        trackActivity(activity, true);
        DebouncedActivity debouncedActivity = (DebouncedActivity) activity;
        //开启网络状态监测
        if (debouncedActivity.isAnimationEnabled()) {
            // The listener is added before dispatching so it takes part in this dispatch of the
            // current type. The shared receiver is registered once, with the application, when
            // the first listener joins.
            networkMonitor.listeners.add(debouncedActivity);
            networkMonitor.dispatchNetworkChange();
            if (networkMonitor.listeners.size() == 1)
                AppGlobals.getApp().registerReceiver(networkMonitor.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (!(activity instanceof DebouncedActivity))
            return;
        DebouncedActivity debouncedActivity = (DebouncedActivity) activity;
        //关闭网络状况监测
        if (debouncedActivity.isAnimationEnabled()) {
            // The last listener to leave unregisters the shared receiver from the application.
            if (networkMonitor.listeners.remove(debouncedActivity) && networkMonitor.listeners.isEmpty()) {
                AppGlobals.getApp().unregisterReceiver(networkMonitor.connectivityReceiver);
            }
        }
        trackActivity(activity, false);
        BackgroundHandler.InstanceHolder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        activities.remove(activity);
    }
}
