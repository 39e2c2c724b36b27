/*
 * Builds, by index, the PendingIntent for one button of the ongoing notification. 0 (boost) and 1
 * (detect) open MainActivity with an operation extra, 2 (logo) and 3 (more) open SplashActivity
 * with only a key_source extra, and 4 sends the Wi-Fi toggle action back to NotificationService.
 * It serves as a Lazy factory, so each index is built once per service.
 */
package com.selletra.wifi.notification;

import android.app.PendingIntent;
import android.content.Intent;

import app.base.AppGlobals;

import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.splash.SplashActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 按index创建常驻通知中各按钮的点击意图。
 */
public final class PendingIntentFactory extends Lambda<PendingIntent> implements Function0<PendingIntent> {

  /**
   * Only 0 to 4 are handled; any other value makes invoke throw a NullPointerException.
   */
  public final int index;

  public final NotificationService service;

  public PendingIntentFactory(final int index, final NotificationService service) {
    super(0);
    this.index = index;
    this.service = service;
  }

  @Override
  public final PendingIntent invoke() {
    switch (this.index) {
      case 0:
        Intent intent = new Intent(AppGlobals.getApp(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("outer_operation_type", "quick_icon_boost");
        intent.putExtra("key_source", "source_boost");
        // Cases 0 and 1 target the same activity and differ only in extras, which PendingIntent
        // matching ignores, so distinct request codes keep FLAG_UPDATE_CURRENT from overwriting
        // one with the other's extras; 2 and 3 are kept apart the same way.
        return PendingIntent.getActivity(
          service.getApplicationContext(),
          4,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
      case 1:
        Intent intent2 = new Intent(AppGlobals.getApp(), MainActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.putExtra("outer_operation_type", "shortcut_detect");
        intent2.putExtra("key_source", "source_detect");
        return PendingIntent.getActivity(
          service.getApplicationContext(),
          5,
          intent2,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
      case 2:
        // No key_target_class extra is set, so the splash goes on to MainActivity.
        Intent intent3 = new Intent(AppGlobals.getApp(), SplashActivity.class);
        intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent3.putExtra("key_source", "source_logo");
        return PendingIntent.getActivity(
          service.getApplicationContext(),
          2,
          intent3,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
      case 3:
        Intent intent4 = new Intent(AppGlobals.getApp(), SplashActivity.class);
        intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent4.putExtra("key_source", "source_more");
        return PendingIntent.getActivity(
          service.getApplicationContext(),
          3,
          intent4,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
      case 4:
        Intent intent5 = new Intent(AppGlobals.getApp(), NotificationService.class);
        intent5.setAction("com.selletra.wifi.boost.ACTION_WIFI_CONTROLLER");
        // The toggle is delivered to onStartCommand, which flips Wi-Fi through WifiManager.
        return PendingIntent.getService(
          service.getApplicationContext(),
          1,
          intent5,
          PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
      default:
        throw null;
    }
  }
}
