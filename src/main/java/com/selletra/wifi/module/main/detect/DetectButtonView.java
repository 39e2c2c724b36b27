/*
 * Main-screen detection button that shows how long ago the last network detection ran, and
 * switches to a warning icon when detection is missing or stale. Both icons are loaded once in the
 * constructor; refresh reads the stored detect time and picks the text and icon. A click opens
 * detection through MainActivity unless network state is 0.
 */
package com.selletra.wifi.module.main.detect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.AppGlobals;
import app.setting.SettingPrefs;
import app.util2.DayDiffUtils;
import app.util2.PrefUtils;
import app.util2.WifiReminderManager;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;

public class DetectButtonView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View arrowView;
    public final Drawable normalIcon;
    public final Drawable warningIcon;

    public DetectButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyApp.Companion companion = MyApp.COMPANION;
        Context appContext = AppGlobals.getApp();
        // Icons come from the application context, not the view's context, and are reused on every
        // refresh.
        this.normalIcon = appContext.getDrawable(R.drawable.icon_detect_button);
        this.warningIcon = AppGlobals.getApp().getDrawable(R.drawable.icon_detect_button_warning);
        inflate(context, R.layout.widget_main_detect, this);
        this.iconView = findViewById(R.id.speed_test_icon);
        this.titleView = findViewById(R.id.speed_test_title);
        this.descriptionView = findViewById(R.id.speed_test_description);
        this.arrowView = findViewById(R.id.arrow);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (WifiReminderManager.getNetworkState() == 0) {
                    return;
                }
                ((MainActivity) DetectButtonView.this.getContext()).startDetectActivity("");
            }
        });
    }

    public void refresh() {
        String timeDescription = getContext().getString(R.string.never_detected);
        long detectTime = PrefUtils.getPref(SettingPrefs.PREFERENCES, "DETECT_TIME", 0L).longValue();
        long day = DayDiffUtils.daysBetween(detectTime, System.currentTimeMillis());
        // A stored time of 0 keeps the never-detected text; otherwise day 0 gives the today text,
        // day 1 the singular form, and day 4, for example, the plural form with "4".
        if (detectTime > 0) {
            if (day == 0) {
                timeDescription = getContext().getString(R.string.detected_today);
            } else {
                int txt = day == 1 ? R.string.detect_day_ago : R.string.detect_days_ago;
                final String format = getContext().getString(txt, String.valueOf(day));
                timeDescription = format;
            }
        }
        this.descriptionView.setText(timeDescription);
        this.titleView.setAlpha(1.0f);
        this.iconView.setAlpha(1.0f);
        this.arrowView.setAlpha(1.0f);
        // The normal icon is set first, so a later refresh clears an earlier warning. Warning
        // applies at 0 or at 3 days or more: 2 days stays normal, 3 days warns. A negative stored
        // time matches neither branch and keeps the normal icon with the never-detected text.
        this.iconView.setImageDrawable(this.normalIcon);
        if (detectTime == 0 || (detectTime > 0 && day >= 3)) {
            this.iconView.setImageDrawable(this.warningIcon);
        }
    }
}
