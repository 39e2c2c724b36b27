/*
 * Result screen shown after a boost. start packs the app count, the boosted percentage and the
 * result type into extras. setupContent turns those into the headline and body text, stores them
 * in preferences, and may show an ad. Result type 4 switches to a no-permission icon with smaller
 * text and wider padding. finish always sends a local action_from_result broadcast before closing.
 */
package com.selletra.wifi.module.boost;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ad.remote.RemoteAdLoader;
import app.ads.interstitial.BoostConfig;
import app.ads.interstitial.BoostResultListener;
import app.ui.BackToolbarActivity;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;

import androidx.core.graphics.drawable.DrawableCompat;

public class BoostResultActivity extends BackToolbarActivity {

    public static void start(Activity activity, int num, int percent, int resultType) {
        Intent intent = new Intent(activity, BoostResultActivity.class);
        intent.putExtra("key_data", num);
        intent.putExtra("key_used", percent);
        intent.putExtra("key_boost_result_type", resultType);
        // With FORWARD_RESULT, any result this screen sets goes to whoever started the calling
        // activity. Transition ids of 0 disable the switch animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public TextView result_text, result_body;
    public ImageView result_icon;
    public LinearLayout fl_ad;

    public int resultType;

    public boolean closeEnabled = true;

    @Override
    public boolean isDebounceEnabled() {
        return closeEnabled;
    }

    @Override
    public Drawable getBackIcon() {
        Drawable drawable = DrawableCompat.wrap(super.getBackIcon().mutate());
        drawable.setTint(Color.WHITE);
        return drawable;
    }

    @Override
    public void setupContent(FrameLayout container) {
        resultType = getIntent().getIntExtra("key_boost_result_type", 1);
        View.inflate(this, R.layout.activity_boost_result, container);
        fl_ad = findViewById(R.id.ad_container);
        result_icon = findViewById(R.id.result_icon);
        result_body = findViewById(R.id.result_body);
        result_text = findViewById(R.id.result_text);
        if (resultType == 4) {
            result_icon.setBackgroundResource(R.drawable.icon_boost_no_permission);
            result_text.setTextSize(18f);
            // Side padding is one seventh of the screen width but never less than 30 dp. For
            // example, a width of 1080 px gives 154 px unless 30 dp is larger.
            int d = Math.max(AppUtils.getScreenWidth() / 7, AppUtils.dpToPx(30.0F));
            ((ViewGroup) result_icon.getParent()).setPadding(d, 0, d, 0);
        }
        // The ad container stays empty unless the ad_boost_result placement is allowed to show.
        if (BoostConfig.canShow("ad_boost_result")) {
            RemoteAdLoader.INSTANCE.showAd(BoostConfig.resultKey, fl_ad, BoostConfig.intervalConfig, null, new BoostResultListener(), true);
        }

        Intent intent = getIntent();

        int num = intent.getIntExtra("key_data", 0);
        String numStr;
        // A count of 0 shows a plain completion message. A positive count is pluralised and
        // records LAST_BOOST_TIME. A negative count shows the usage-stats permission message.
        if (num == 0)
            numStr = getString(R.string.boost_completed);
        else if (num >= 0) {
            numStr = getString(num == 1 ? R.string.closed_app : R.string.closed_apps, String.valueOf(num));
            PrefUtils.setPref(app.boost.list.BoostConfig.prefs, "LAST_BOOST_TIME", System.currentTimeMillis());
        } else
            numStr = getString(R.string.usage_stats_no_permission);
        result_text.setText(numStr);
        int boostNum = intent.getIntExtra("key_used", 0);
        // A percentage of 0 or less hides the body, and only a positive value is saved as
        // BOOSTER_NUM.
        if (boostNum <= 0) {
            result_body.setVisibility(View.GONE);
        } else {
            result_body.setVisibility(View.VISIBLE);
            result_body.setText(getString(R.string.network_boosted, String.valueOf(boostNum)));
            PrefUtils.setPref(app.boost.list.BoostConfig.prefs, "BOOSTER_NUM", boostNum);
        }

    }

    @Override
    public int getToolbarColor() {
        return 0;
    }

    @Override
    public boolean isTitleBarHidden() {
        return true;
    }

    @Override
    public void finish() {
        Intent intent = new Intent("action_from_result");
        intent.putExtra("key_from_result", 2);
        // Sent through the application context before super.finish, so receivers in this process
        // hear it however the screen is closed.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        super.finish();
    }

}
