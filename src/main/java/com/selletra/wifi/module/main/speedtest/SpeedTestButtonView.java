/*
 * Main-screen speed-test button showing how long ago the last speed test ran. The constructor
 * loads the icon from the application context and inflates its layout. When the button sits in a
 * FragmentActivity, it also launches an enable-check coroutine around a link binder for this view.
 * Refresh later reads the stored test time and writes the description.
 */
package com.selletra.wifi.module.main.speedtest;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.setting.SettingPrefs;
import app.speedtest.CheckEnableCoroutine;
import app.speedtest.SpeedTestLinkBinder;
import app.util2.DayDiffUtils;
import app.util2.PrefUtils;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;

public class SpeedTestButtonView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View arrowView;
    public final Drawable icon;

    public SpeedTestButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyApp.Companion companion = MyApp.COMPANION;
        Context appContext = AppGlobals.getApp();
        // Loaded once and set again on every refresh, so the icon does not change with test age.
        this.icon = appContext.getDrawable(R.drawable.ic_network_check_speed_24dp);
        inflate(context, R.layout.widget_main_speed_test, this);
        this.iconView = findViewById(R.id.speed_test_icon);
        this.titleView = findViewById(R.id.speed_test_title);
        this.descriptionView = findViewById(R.id.speed_test_description);
        this.arrowView = findViewById(R.id.arrow);
        // The enable check is started only when the view's activity is an androidx.fragment.app.FragmentActivity. It runs in that
        // activity's scope. With any other activity the binder is never created.
        Activity activity = AppUtils.findActivity(this);
        androidx.fragment.app.FragmentActivity topActivity = (androidx.fragment.app.FragmentActivity) (!(activity instanceof androidx.fragment.app.FragmentActivity) ? null : activity);
        if (topActivity != null) {
            SpeedTestLinkBinder binder = new SpeedTestLinkBinder(this, topActivity);
            CoroutineUtils.launch(topActivity, new CheckEnableCoroutine(binder, null));
        }
    }

    public void refresh() {
        String timeDescription = getContext().getString(R.string.never_test);
        // Uses the SPEED_TEST_TIME key with a default of 0, which keeps the never-tested text; a
        // negative value keeps it too.
        long detectTime = PrefUtils.getPref(SettingPrefs.PREFERENCES, "SPEED_TEST_TIME", 0L).longValue();
        long day = DayDiffUtils.daysBetween(detectTime, System.currentTimeMillis());
        if (detectTime > 0) {
            // The age strings are shared with detection: day 0 gives the today text, day 1 the
            // singular form, and day 6, for example, the plural form with "6".
            if (day == 0) {
                timeDescription = getContext().getString(R.string.detected_today);
            } else {
                int txt = day == 1 ? R.string.detect_day_ago : R.string.detect_days_ago;
                final String format = getContext().getString(txt, String.valueOf(day));
                timeDescription = format;
            }
        }
        this.descriptionView.setText(timeDescription);
        // Full alpha is restored on the title, icon and arrow on each refresh, undoing any earlier
        // dimming.
        this.titleView.setAlpha(1.0f);
        this.iconView.setAlpha(1.0f);
        this.arrowView.setAlpha(1.0f);
        this.iconView.setImageDrawable(this.icon);
    }
}
