package com.selletra.wifi.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.notification.NotificationService;
import com.selletra.wifi.notification.PendingIntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.setting.SettingPrefs;
import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesShowTheirDefaultsAndKeepChanges() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.off), text(settings, R.id.smart_locker_status));
        assertEquals(settings.getString(R.string.on), text(settings, R.id.wifi_reminder_status));
        assertEquals(settings.getString(R.string.on), text(settings, R.id.toggle_notification_status));
        assertEquals(View.GONE, settings.findViewById(R.id.boost_reminder_layout).getVisibility());

        settings.findViewById(R.id.smart_locker_layout).performClick();
        settings.findViewById(R.id.wifi_reminder_layout).performClick();
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(settings.getString(R.string.on), text(reopened, R.id.smart_locker_status));
        assertEquals(settings.getString(R.string.off), text(reopened, R.id.wifi_reminder_status));
        assertTrue(PrefUtils.getPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", false));
    }

    @Test
    public void notificationFollowsItsToggleAndOpensTheApp() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class,
                new Intent("com.selletra.wifi.boost.ACTION_START_NOTIFICATION")).create().startCommand(0, 1);
        assertNotNull(shadowOf(nm).getNotification(999));
        assertEquals("com.selletra.wifi.boost.ON_GOING_NOTIFICATION", shadowOf(nm).getNotification(999).getChannelId());

        PendingIntent detect = new PendingIntentFactory(1, controller.get()).invoke();
        assertEquals("shortcut_detect", shadowOf(detect).getSavedIntent().getStringExtra("outer_operation_type"));
        PendingIntent boost = new PendingIntentFactory(0, controller.get()).invoke();
        assertEquals("quick_icon_boost", shadowOf(boost).getSavedIntent().getStringExtra("outer_operation_type"));

        controller.withIntent(new Intent("com.selletra.wifi.boost.ACTION_STOP_NOTIFICATION")).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void wifiControllerFlipsWifi() {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        Robolectric.buildService(NotificationService.class,
                new Intent("com.selletra.wifi.boost.ACTION_WIFI_CONTROLLER")).create().startCommand(0, 1);
        assertFalse(wm.isWifiEnabled());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.app_name) + " v1.0", text(about, R.id.version));
    }

    @Test
    public void browseLoadsTheUrlUnderItsTitle() {
        Intent intent = new Intent().putExtra("key_url", "https://example.org/").putExtra("key_title", "Example");
        SimpleBrowseActivity browse = Robolectric.buildActivity(SimpleBrowseActivity.class, intent).setup().get();
        assertEquals("Example", ((Toolbar) browse.findViewById(R.id.title_bar)).getTitle().toString());
        assertEquals("https://example.org/", shadowOf((WebView) browse.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
