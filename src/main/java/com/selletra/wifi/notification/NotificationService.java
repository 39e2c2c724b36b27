/*
 * Foreground service that keeps one ongoing notification with Wi-Fi, detect, boost and more
 * buttons, driven by three intent actions: start, stop and Wi-Fi toggle. A start creates the
 * channel, builds the notification under id 999, enters the foreground and registers a
 * WifiStateReceiver for Wi-Fi state broadcasts. A stop leaves the foreground and stops the
 * service, whose onDestroy unregisters that receiver. The static foregroundActive flag turns
 * repeated starts and stops into no-ops. buildNotification reads the wifiState field and the
 * lazily built PendingIntents, so each rebuild reflects whatever wifiState holds at that moment.
 */
package com.selletra.wifi.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.base.AppGlobals;
import app.setting.SettingPrefs;
import app.wifi.state.DetailedStateMap;
import app.wifi.state.WifiStateReceiver;
import app.util2.ExtensionKt;
import app.util2.PrefUtils;
import app.util2.NetworkUtils;

import com.selletra.wifi.boost.R;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationService extends Service {

  /**
   * Static, so it outlives a service instance while the process lives, and it goes back to false
   * only on a stop action or in a new process.
   */
  public static boolean foregroundActive = false;

  /**
   * Each Lazy runs its factory on the first getValue, in buildNotification, so every PendingIntent
   * is created once per service instance.
   */
  public final Lazy wifiToggleIntent;

  public final Lazy mainIconIntent;

  public final Lazy moreIntent;

  public final Lazy boostIntent;

  public final Lazy detectIntent;

  /**
   * Also lazy; the same receiver instance is used for both register and unregister, which must
   * match.
   */
  public final Lazy wifiStateReceiver;
  /**
   * Read by buildNotification to pick the icon and label; nothing in this class writes it after
   * construction.
   */
  public NetworkInfo.DetailedState wifiState = NetworkInfo.DetailedState.IDLE;


  public NotificationService() {
    this.wifiToggleIntent = ExtensionKt.lazyOf(new PendingIntentFactory(4, this));
    this.mainIconIntent = ExtensionKt.lazyOf(new PendingIntentFactory(2, this));
    this.moreIntent = ExtensionKt.lazyOf(new PendingIntentFactory(3, this));
    this.boostIntent = ExtensionKt.lazyOf(new PendingIntentFactory(0, this));
    this.detectIntent = ExtensionKt.lazyOf(new PendingIntentFactory(1, this));

    final class ReceiverFactory extends Lambda<WifiStateReceiver> implements Function0<WifiStateReceiver> {
      ReceiverFactory() {
        super(0);
      }

      @Override
      public final WifiStateReceiver invoke() {
        return new WifiStateReceiver(NotificationService.this);
      }
    }
    this.wifiStateReceiver = ExtensionKt.lazyOf(new ReceiverFactory());
  }

  public final NotificationManager getNotificationManager() {
    Object systemService = getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    if (!(systemService instanceof NotificationManager)) {
      systemService = null;
    }
    // Null when the lookup returns no NotificationManager; every caller checks for null.
    return (NotificationManager) systemService;
  }

  public final Notification buildNotification() {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.selletra.wifi.boost.ON_GOING_NOTIFICATION");
    RemoteViews remoteViews = new RemoteViews("com.selletra.wifi.boost", R.layout.on_going_notification);
    NetworkInfo.DetailedState state = wifiState;
    Pair pair;
    // Case 1 shows the Wi-Fi name with the on icon, case 2 the off label and icon, and every other
    // state the on label.
    switch (DetailedStateMap.CASE_BY_STATE[state.ordinal()]) {
      case 1:
        pair = new Pair(Integer.valueOf(R.drawable.notification_wifi_on), NetworkUtils.getWifiName());
        break;
      case 2:
        pair = new Pair(Integer.valueOf(R.drawable.notification_wifi_off), getString(R.string.off));
        break;
      default:
        pair = new Pair(Integer.valueOf(R.drawable.notification_wifi_on), getString(R.string.on));
        break;
    }
    int iconRes = ((Number) pair.getFirst()).intValue();
    String wifiText = (String) pair.getSecond();
    remoteViews.setTextViewCompoundDrawables(R.id.wifi_name, 0, iconRes, 0, 0);
    remoteViews.setTextViewText(R.id.wifi_name, wifiText);
    remoteViews.setTextViewText(R.id.detect, getString(R.string.detect));
    remoteViews.setTextViewText(R.id.boost, getString(R.string.boost));
    remoteViews.setTextViewText(R.id.more, getString(R.string.more));
    remoteViews.setOnClickPendingIntent(R.id.main_icon, (PendingIntent) mainIconIntent.getValue());
    remoteViews.setOnClickPendingIntent(R.id.more, (PendingIntent) moreIntent.getValue());
    remoteViews.setOnClickPendingIntent(R.id.wifi_name, (PendingIntent) wifiToggleIntent.getValue());
    remoteViews.setOnClickPendingIntent(R.id.detect, (PendingIntent) detectIntent.getValue());
    remoteViews.setOnClickPendingIntent(R.id.boost, (PendingIntent) boostIntent.getValue());
    remoteViews.setViewVisibility(R.id.boost, Build.VERSION.SDK_INT <= 29 ? View.VISIBLE : View.GONE);
    builder.setContent(remoteViews);
    builder.setPriority(NotificationCompat.PRIORITY_LOW);
    builder.setAutoCancel(false);
    builder.setOngoing(true);
    // The status bar icon is always the off drawable, whatever the state.
    builder.setSmallIcon(R.drawable.notification_wifi_off);
    builder.setShowWhen(false);
    return builder.build();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    NotificationManager notificationManager = getNotificationManager();
    if (notificationManager != null) {
      // Rebuilding re-reads the strings through getString, so the labels follow the new
      // configuration; the same id replaces the notification already shown.
      notificationManager.notify(999, buildNotification());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // getValue creates the receiver if start never ran, and unregistering a receiver that was
      // never registered throws IllegalArgumentException, which debug builds rethrow and release
      // builds swallow.
      unregisterReceiver((WifiStateReceiver) this.wifiStateReceiver.getValue());
    } catch (Exception e) {
      if (AppGlobals.isDebuggable()) {
        throw e;
      }
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String action;
    // A null intent, or one without an action, does nothing beyond the default return.
    if (intent != null) {
      action = intent.getAction();
    } else {
      action = null;
    }
    if (action != null) {
      // Each case confirms the action with equals, so a hash match alone never runs a branch.
      switch (action.hashCode()) {
        case 1661656944:
          if (action.equals("com.selletra.wifi.boost.ACTION_WIFI_CONTROLLER")) {
            try {
              WifiManager wifiManager = NetworkUtils.wifiManager();
              if (wifiManager != null) {
                wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
              }
            } catch (Exception e) {
              // 切换失败时忽略
            }
            break;
          }
          break;
        case 932383006:
          if (action.equals("com.selletra.wifi.boost.ACTION_START_NOTIFICATION")) {
            // Checked and set first, so a second start intent neither re-creates the channel nor
            // registers the receiver twice.
            if (!foregroundActive) {
              foregroundActive = true;
              // On API 26+ the channel must exist before startForeground, and its id matches the
              // one the builder uses.
              if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(
                  "com.selletra.wifi.boost.ON_GOING_NOTIFICATION",
                  getString(R.string.toggle_notification),
                  NotificationManager.IMPORTANCE_LOW
                );
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager notificationManager = getNotificationManager();
                if (notificationManager != null) {
                  notificationManager.createNotificationChannel(notificationChannel);
                }
              }
              Notification notification = buildNotification();
              startForeground(999, notification);
              NotificationManager runningManager = getNotificationManager();
              if (runningManager != null) {
                runningManager.notify(999, notification);
              }
              WifiStateReceiver receiver = (WifiStateReceiver) wifiStateReceiver.getValue();
              IntentFilter intentFilter = new IntentFilter();
              intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
              intentFilter.addAction("android.net.wifi.STATE_CHANGE");
              registerReceiver(receiver, intentFilter);
              break;
            }
          }
          break;
        case 331066354:
          if (action.equals("com.selletra.wifi.boost.ACTION_STOP_NOTIFICATION")) {
            if (foregroundActive) {
              foregroundActive = false;
              // true removes the notification; stopSelf then leads to onDestroy, which unregisters
              // the receiver.
              stopForeground(true);
              stopSelf();
              break;
            }
          }
          break;
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }


  /**
   * 常驻通知开关打开时，启动通知服务。
   */
  public static final class NotificationStarter {

    public static final void start() {
      // The preference defaults to true, so the service starts when the toggle was never saved.
      if (!PrefUtils.getPref(SettingPrefs.PREFERENCES, "TOGGLE_NOTIFICATION", Boolean.TRUE).booleanValue()) {
        return;
      }
      Context context = AppGlobals.getApp();
      Intent intent = new Intent(context, NotificationService.class);
      intent.setAction("com.selletra.wifi.boost.ACTION_START_NOTIFICATION");
      // From API 26 a background start goes through startForegroundService, and the START branch
      // answers it with startForeground.
      if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    }
  }
}
