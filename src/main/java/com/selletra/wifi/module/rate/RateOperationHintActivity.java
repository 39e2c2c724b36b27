/*
 * Shows a bottom-anchored hint panel with a star strip sized to the screen width, a description
 * built around the app name and a close button, slides it in with the bottom animation style, and
 * reports a 5000 ms auto-finish delay to the base activity.
 */
package com.selletra.wifi.module.rate;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;
import app.setting.SettingPrefs;
import app.ui.AnimatedBaseActivity;

import com.selletra.wifi.boost.R;

public class RateOperationHintActivity extends AnimatedBaseActivity {

    @Override
    public int getWindowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public View createContentView() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        View content = View.inflate(this, R.layout.activity_rate_operation_hint, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Below API 24 the content gets a bottom margin equal to the stored navigation bar height.
        // From 24 on, no margin is added and the panel fills the container.
        if (Build.VERSION.SDK_INT < 24) {
            params.bottomMargin = SettingPrefs.getNavigationBarHeight();
        }
        View starsView = content.findViewById(R.id.rate_stars);
        LinearLayout.LayoutParams starsParams = (LinearLayout.LayoutParams) starsView.getLayoutParams();
        // The star strip height scales with screen width at a 234/1080 ratio. A 1080 px screen
        // gives 234 px, and a 720 px screen gives 720*234/1080 = 156 px. The multiplication runs
        // before the integer division, so the ratio is not truncated to zero.
        starsParams.height = AppUtils.getScreenWidth() * 234 / 1080;
        starsView.setBackgroundResource(R.drawable.stars_icon_long);
        container.addView(content, params);
        TextView hint = container.findViewById(R.id.rate_hint_description);
        // The description resource is formatted with the app name as its one argument.
        hint.setText(getString(R.string.rate_hint_description, AppUtils.getAppName()));
        container.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return container;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.SlideBottom_Animation;
    }

    @Override
    public long getAutoFinishDelay() {
        // This delay in milliseconds is handed to the base activity, which uses it as the
        // auto-finish time.
        return 5000;
    }
}
