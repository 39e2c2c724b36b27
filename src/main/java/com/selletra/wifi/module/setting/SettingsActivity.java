/*
 * Settings screen with four on/off rows (smart locker, Wi-Fi reminder, boost reminder and a
 * persistent notification), each backed by a Boolean in SettingPrefs, plus rows that open the
 * store developer page and the About screen. setupContent reads each stored value and passes it to
 * the matching update method. That method sets the checkbox and the on/off label and writes the
 * value back. A row click calls the same method with the negated checkbox state. The notification
 * update also starts or stops NotificationService.
 */
package com.selletra.wifi.module.setting;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.AppGlobals;
import app.analytics.EventTracker;
import app.setting.SettingPrefs;
import app.ui.BackToolbarActivity;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.notification.NotificationService;

public class SettingsActivity extends BackToolbarActivity implements View.OnClickListener {
    public TextView smartLockerStatusView;
    public CheckBox smartLockerCheckBox;
    public TextView wifiReminderStatusView;
    public CheckBox wifiReminderCheckBox;
    public TextView boostReminderStatusView;
    public CheckBox boostReminderCheckBox;
    public TextView notificationStatusView;
    public CheckBox notificationCheckBox;

    @Override
    public String getToolbarTitle() {
        return getString(R.string.settings);
    }

    @Override
    public void setupContent(FrameLayout parent) {
        View.inflate(this, R.layout.activity_setting, parent);

        this.smartLockerStatusView = findViewById(R.id.smart_locker_status);
        this.smartLockerCheckBox = findViewById(R.id.smart_locker_checkBox);

        this.wifiReminderStatusView = findViewById(R.id.wifi_reminder_status);
        this.wifiReminderCheckBox = findViewById(R.id.wifi_reminder_checkBox);

        this.boostReminderStatusView = findViewById(R.id.boost_reminder_status);
        this.boostReminderCheckBox = findViewById(R.id.boost_reminder_checkBox);

        this.notificationStatusView = findViewById(R.id.toggle_notification_status);
        this.notificationCheckBox = findViewById(R.id.toggle_notification_checkBox);

        findViewById(R.id.smart_locker_layout).setOnClickListener(this);
        findViewById(R.id.wifi_reminder_layout).setOnClickListener(this);
        View boostReminderLayout = findViewById(R.id.boost_reminder_layout);
        // SDK_INT above Q means API 30 and later. There the boost reminder row is hidden and gets
        // no listener, but its stored value is still loaded below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            boostReminderLayout.setVisibility(View.GONE);
        } else {
            boostReminderLayout.setOnClickListener(this);
        }

        findViewById(R.id.toggle_notification_layout).setOnClickListener(this);

        findViewById(R.id.better_idea_family).setOnClickListener(this);

        findViewById(R.id.setting_about).setOnClickListener(this);

        SharedPreferences prefs = SettingPrefs.prefs;
        // When no value is stored, smart locker defaults to off and the other three to on. Each
        // update call writes its value back, so every key exists after the first visit.
        updateSmartLocker(PrefUtils.get(prefs, "SMART_LOCKER", Boolean.FALSE).booleanValue());
        updateWifiReminder(PrefUtils.get(prefs, "WIFI_REMINDER", Boolean.TRUE).booleanValue());
        updateBoostReminder(PrefUtils.get(prefs, "BOOST_REMINDER", Boolean.TRUE).booleanValue());
        updateNotification(PrefUtils.get(prefs, "TOGGLE_NOTIFICATION", Boolean.TRUE).booleanValue());
    }

    /**
     * The checkbox, label and pref change together, and onClick reads the checkbox as the current
     * state for the next toggle.
     */
    public final void updateBoostReminder(boolean enable) {
        this.boostReminderCheckBox.setChecked(enable);
        this.boostReminderStatusView.setText(enable ? R.string.on : R.string.off);
        PrefUtils.put(SettingPrefs.prefs, "BOOST_REMINDER", enable);
    }

    public final void updateSmartLocker(boolean enable) {
        this.smartLockerCheckBox.setChecked(enable);
        this.smartLockerStatusView.setText(enable ? R.string.on : R.string.off);
        PrefUtils.put(SettingPrefs.prefs, "SMART_LOCKER", enable);
    }

    /**
     * setupContent also calls this method, so opening the screen sends the start intent when the
     * setting is on. When it is off, opening the screen sends the stop intent and logs the event.
     */
    public final void updateNotification(boolean enable) {
        this.notificationCheckBox.setChecked(enable);
        this.notificationStatusView.setText(enable ? R.string.on : R.string.off);
        SharedPreferences prefs = SettingPrefs.prefs;
        PrefUtils.put(prefs, "TOGGLE_NOTIFICATION", enable);

        if (enable) {
            if (PrefUtils.get(prefs, "TOGGLE_NOTIFICATION", Boolean.TRUE).booleanValue()) {
                Context context = AppGlobals.getApp();
                Intent intent = new Intent(context, NotificationService.class);
                intent.setAction("com.selletra.wifi.boost.ACTION_START_NOTIFICATION");
                // From API 26 the service is started with startForegroundService; older versions
                // use startService.
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        } else {
            // Stopping goes through a plain startService call carrying the stop action, which
            // NotificationService handles.
            Application application = AppGlobals.getApp();
            Intent intent = new Intent(application, NotificationService.class);
            intent.setAction("com.selletra.wifi.boost.ACTION_STOP_NOTIFICATION");
            application.startService(intent);
            // Logged on every call with false, including the initial load in setupContent.
            EventTracker.logEvent("Stop going on notification", null, 2);
        }
    }

    public final void updateWifiReminder(boolean enable) {
        this.wifiReminderCheckBox.setChecked(enable);
        this.wifiReminderStatusView.setText(enable ? R.string.on : R.string.off);
        PrefUtils.put(SettingPrefs.prefs, "WIFI_REMINDER", enable);
    }

    @Override
    public void onClick(View it) {
        switch (it.getId()) {
            case R.id.boost_reminder_layout:
                // Each toggle negates the checkbox's current state and passes it to the matching
                // update method.
                updateBoostReminder(!boostReminderCheckBox.isChecked());
                break;
            case R.id.smart_locker_layout:
                updateSmartLocker(!smartLockerCheckBox.isChecked());
                break;
            case R.id.wifi_reminder_layout:
                updateWifiReminder(!wifiReminderCheckBox.isChecked());
                break;
            case R.id.better_idea_family: {
                // open the developer page in the Play Store app
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + "Example+Apps"));
                // setPackage restricts the VIEW intent to the store app. If no activity can handle
                // it, startActivity throws and onStartActivityFailed is called instead.
                intent.setPackage("com.android.vending");
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    AppGlobals.onStartActivityFailed();
                }
                break;
            }
            case R.id.toggle_notification_layout:
                updateNotification(!notificationCheckBox.isChecked());
                break;
            case R.id.setting_about:
                this.startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}
