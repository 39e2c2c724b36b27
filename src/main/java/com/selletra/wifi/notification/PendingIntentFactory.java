package com.selletra.wifi.notification;

import android.app.PendingIntent;
import android.content.Intent;

import app.base.AppGlobals;
import app.base.BaseApp;

import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.splash.SplashActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 按index创建常驻通知中各按钮的点击意图。
 */
public final class PendingIntentFactory extends Lambda<PendingIntent> implements Function0<PendingIntent> {

  public final int index;

  public final Object service;

  public PendingIntentFactory(final int index, final Object service) {
    super(0);
    this.index = index;
    this.service = service;
  }

  @Override
  public final PendingIntent invoke() {
    switch (this.index) {
      case 0:
        BaseApp app = AppGlobals.getApp();
        Intent intent = new Intent(app, MainActivity.class);
        intent.addFlags(32768);
        intent.putExtra("outer_operation_type", "quick_icon_boost");
        intent.putExtra("key_source", "source_boost");
        return PendingIntent.getActivity(
          ((NotificationService) service).getApplicationContext(),
          4,
          intent,
          134217728 | PendingIntent.FLAG_IMMUTABLE
        );
      case 1:
        BaseApp app2 = AppGlobals.getApp();
        Intent intent2 = new Intent(app2, MainActivity.class);
        intent2.addFlags(32768);
        intent2.putExtra("outer_operation_type", "shortcut_detect");
        intent2.putExtra("key_source", "source_detect");
        return PendingIntent.getActivity(
          ((NotificationService) service).getApplicationContext(),
          5,
          intent2,
          134217728 | PendingIntent.FLAG_IMMUTABLE
        );
      case 2:
        BaseApp app3 = AppGlobals.getApp();
        Intent intent3 = new Intent(app3, SplashActivity.class);
        intent3.addFlags(32768);
        intent3.putExtra("key_source", "source_logo");
        return PendingIntent.getActivity(
          ((NotificationService) service).getApplicationContext(),
          2,
          intent3,
          134217728 | PendingIntent.FLAG_IMMUTABLE
        );
      case 3:
        BaseApp app4 = AppGlobals.getApp();
        Intent intent4 = new Intent(app4, SplashActivity.class);
        intent4.addFlags(32768);
        intent4.putExtra("key_source", "source_more");
        return PendingIntent.getActivity(
          ((NotificationService) service).getApplicationContext(),
          3,
          intent4,
          134217728 | PendingIntent.FLAG_IMMUTABLE
        );
      case 4:
        BaseApp app5 = AppGlobals.getApp();
        Intent intent5 = new Intent(app5, NotificationService.class);
        intent5.setAction("com.selletra.wifi.boost.ACTION_WIFI_CONTROLLER");
        return PendingIntent.getService(
          ((NotificationService) service).getApplicationContext(),
          1,
          intent5,
          134217728 | PendingIntent.FLAG_IMMUTABLE
        );
      default:
        throw null;
    }
  }
}
