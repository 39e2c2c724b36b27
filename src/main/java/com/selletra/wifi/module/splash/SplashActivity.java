/*
 * Splash screen that counts entries per local day and measures the window once it is laid out.
 * After two seconds it opens MainActivity, or SettingsActivity when the launching intent names it,
 * and then closes itself. A versionCode extra newer than the installed build also opens the store
 * page. The navigation runnable is a field, so onDestroy can cancel the same instance if the
 * screen dies before the delay ends.
 */
package com.selletra.wifi.module.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.billing.Billing;
import app.billing.QueryPurchasesAction;
import app.base.AppGlobals;
import app.util.AppUtils;
import app.ad.click.AdBlacklist;
import app.device.list.SubnetScanner;
import app.setting.SettingPrefs;
import app.ui.DebouncedActivity;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.setting.SettingsActivity;
import com.selletra.wifi.service.AsyncJobService;

import java.io.Serializable;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class SplashActivity extends DebouncedActivity {

  public static final Companion COMPANION = new Companion(null);

  public final Runnable navigateRunnable = new Runnable() {
    @Override
    public final void run() {
      SplashActivity activity = SplashActivity.this;
      Class cls = MainActivity.class;
      //获取传入的Intent中设置的跳转目标class, 跳转之
      Intent intent = activity.getIntent();
      Serializable serializableExtra = intent.getSerializableExtra("key_target_class");
      // A missing extra, or one of another type, leaves the default MainActivity.
      if (!(serializableExtra instanceof Class)) {
        serializableExtra = null;
      }
      Class requested = (Class) serializableExtra;
      // Only the settings screen, which the locker opens through here, may be named: the splash
      // is exported, and other screens are not.
      if (requested == SettingsActivity.class) {
        cls = requested;
      }
      activity.startActivity(new Intent(activity, cls));

      //发现新版本时，跳转到应用详情页
      String stringExtra = activity.getIntent().getStringExtra("versionCode");
      if (stringExtra != null) {
        Integer n = StringsKt.toIntOrNull(stringExtra);
        // toIntOrNull yields null for a non-numeric extra, which is then ignored; for example
        // "105" against an installed 104 opens the store page, while "104" does not.
        if (!(n == null || n.intValue() <= AppUtils.getVersionCode())) {
          String packageName = activity.getPackageName();
          AppUtils.goToGooglePlayDetail(activity, packageName, null);
        }
      }
      // Finishes in every case, after the start calls, so the splash does not remain behind the
      // screen it opened.
      activity.finish();
    }
  };

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.activity_splash);

    //预加载联网应用信息列表
    AsyncJobService.COMPANION.start("action_load_network_app_info_list", null);

    //更新每日进入次数和上次进入时间
    SharedPreferences prefs = SettingPrefs.PREFERENCES;
    long lastEnterTime = PrefUtils.getPref(prefs, "ENTER_SPLASH_TIME", 0L).longValue();
    long currentTimeMillis = System.currentTimeMillis();
    long rawOffset = (long) TimeZone.getDefault().getRawOffset();
    // The day index is (millis + raw offset) / 86400000; with a +1h offset, 23:30 UTC falls in the
    // next local day. On first run the stored 0 gives day 0, so the counter resets. Daylight
    // saving is not part of the raw offset.
    boolean sameDay = (currentTimeMillis + rawOffset) / 86400000 == (lastEnterTime + rawOffset) / 86400000;
    Integer zero = 0;
    if (!sameDay) {
      PrefUtils.putPref(prefs, "ENTER_SPLASH_TIMES", zero);
    }
    // Read after any reset, so the first entry of a new day stores 1.
    PrefUtils.putPref(prefs, "ENTER_SPLASH_TIMES", PrefUtils.getPref(prefs, "ENTER_SPLASH_TIMES", zero).intValue() + 1);
    PrefUtils.putPref(prefs, "ENTER_SPLASH_TIME", System.currentTimeMillis());


    //获取底部导航栏高度
    Runnable decorRunnable = new Runnable() {
      @Override
      public final void run() {
        Activity activity = SplashActivity.this;
        int heightPixels = AppGlobals.getApp().getResources().getDisplayMetrics().heightPixels;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // Posted to the decor view so it runs after layout, when getHeight returns the real window
        // height rather than 0.
        int height = decorView.getHeight() - heightPixels;
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "NAVIGATION_BAR_HEIGHT", height);
        if (AppUtils.getConnectionType() == 1) {
          SubnetScanner.scan(true);
        }
      }
    };
    getWindow().getDecorView().post(decorRunnable);
    postDelayedOnDecor(navigateRunnable, 2000L);

    Billing billing = Billing.instance;
    billing.ensureConnected(new QueryPurchasesAction(billing));

    AdBlacklist.checkAndFinish(this);
  }

  @Override
  public void onDestroy() {
    // Cancels a pending navigation, so a splash closed early neither starts the next screen nor
    // finishes again.
    removeDecorCallbacks(navigateRunnable);
    super.onDestroy();
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
