/*
 * Screen that lists the apps found by the boost scanner, lets the user pick which to boost, and
 * plays a staged animation before opening the result screen. setupContent binds the views, fills
 * the adapter from the scanner's list and gives each app a boostLevel. onResume refreshes the
 * selection text. When enabled and with at least one app selected, the boost button disables
 * itself and launches a BoostTask inside an interstitial job. Once posted, startBoostAnimation
 * schedules fadeOutAnimation 800 ms later, which schedules openResultAndFinish another 800 ms
 * later. onDestroy cancels the animations and removes these callbacks.
 */
package com.selletra.wifi.module.boost;

import app.util.AppUtils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.billing.CoroutineUtils;
import app.ads.interstitial.InterstitialJob;
import app.boost.list.AppAdapter;
import app.boost.list.BoostItemClickListener;
import app.boost.list.BoostTask;
import app.ui.result.boost.BoostScanner;
import app.ui.BackToolbarActivity;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.AppInfo;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.Random;

public class BoostActivity extends BackToolbarActivity {
    public int resultType;

    /**
     * Cleared when a boost starts and never set back in this class, so the button works once per
     * screen and isDebounceEnabled reports false from then on.
     */
    public boolean boostEnabled = true;

    @Override
    public boolean isDebounceEnabled() {
        return boostEnabled;
    }

    public LinearLayout top_layout;
    public TextView network_use_text;
    public GridView listview;
    public FrameLayout boost_framelayout;
    public TextView content_devices;
    public FrameLayout bg_frame_layout;
    public AppAdapter adapter;
    public ImageView booster_light_gray;
    public ImageView booster_light_black;
    public ImageView booster_black;
    public ImageView booster_rocket;
    public ImageView boost_unclick;

    public FrameLayout fl_ad;


    @Override
    public void setupContent(FrameLayout container) {
        // The scanner's list is read directly, and boostLevel is set on its entries after the
        // adapter has received them.
        ArrayList<AppInfo> mAppDataList = BoostScanner.getInstance().apps;

        View.inflate(this, R.layout.activity_boost, container);
        network_use_text = findViewById(R.id.network_use_text);
        listview = findViewById(R.id.listview);
        boost_framelayout = findViewById(R.id.boost_framelayout);
        bg_frame_layout = findViewById(R.id.bg_frame_layout);
        booster_light_gray = findViewById(R.id.booster_light_gray);
        booster_light_black = findViewById(R.id.booster_light_black);
        booster_black = findViewById(R.id.booster_black);
        booster_rocket = findViewById(R.id.booster_rocket);
        top_layout = findViewById(R.id.top_layout);
        content_devices = findViewById(R.id.content_devices);
        boost_unclick = findViewById(R.id.boost_unclick);
        fl_ad= findViewById(R.id.ad_container);


        findViewById(R.id.boost_btn).setOnClickListener(v -> {
            // Clearing boostEnabled before launching means repeated taps cannot start a second
            // task.
            if (boostEnabled && adapter.getSelectedApps().size() > 0) {
                boostEnabled = false;
                BoostTask task = new BoostTask(BoostActivity.this);
                CoroutineUtils.launch(BoostActivity.this, new InterstitialJob(task, null));
            }
        });

        // Defaults to 1 when the extra is absent, and is passed on unchanged to
        // BoostResultActivity.
        resultType = getIntent().getIntExtra("key_boost_result_type", 1);

        adapter = new AppAdapter();

        listview.setAdapter(adapter);
        adapter.setItems(mAppDataList);
        listview.setOnItemClickListener(new BoostItemClickListener(this));

        // With zero apps, none of the level branches below run, so no levels are set.
        int mConnectedAppsSize = mAppDataList.size();
        String boostDevices = String.valueOf(mConnectedAppsSize);
        // Uses the singular string only for exactly one app, then highlights the count inside the
        // text.
        String connectedApps = getString(mConnectedAppsSize == 1 ? R.string.connected_app : R.string.connected_apps, boostDevices);
        int devicesColor = 0xFF00C08D;
        CharSequence highlighted = AppUtils.highlightKeyword(boostDevices, connectedApps, devicesColor, false);
        content_devices.setText(highlighted);


        // More than 15 apps share 50 boost points; fewer get random levels
        if (mConnectedAppsSize == 1) {
            mAppDataList.get(0).boostLevel = 5;
        } else if (mConnectedAppsSize > 1 && mConnectedAppsSize <= 15) {
            Random random = new Random();
            for (int i = 0; i < mConnectedAppsSize; i++) {
                // The first app always gets level 5.
                if (i == 0) mAppDataList.get(i).boostLevel = 5;
                else {
                    // Modulo 3 plus 1 gives every later app a level of 1, 2 or 3.
                    int boostLevel = random.nextInt(android.R.attr.max) % 3 + 1;
                    mAppDataList.get(i).boostLevel = boostLevel;
                }
            }

        } else if (mConnectedAppsSize > 15) {
            // Splits 50 points as evenly as possible. With 20 apps, leftNum is 10 and
            // currBoostLevel is 2, so the first 10 apps get 3 and the rest get 2, totalling 50.
            // Above 50 apps, currBoostLevel is 0 and only the first 50 apps get level 1.
            int leftNum = 50 % mConnectedAppsSize;
            int currBoostLevel = (50 - leftNum) / mConnectedAppsSize;
            for (int i = 0; i < mConnectedAppsSize; i++) {
                AppInfo mAppData = mAppDataList.get(i);
                if (i < leftNum) {
                    mAppData.boostLevel = currBoostLevel + 1;
                } else {
                    mAppData.boostLevel = currBoostLevel;
                }
            }

        }
    }

    public final void updateStatus() {
        // The boost_unclick overlay shows only while nothing is selected.
        if (adapter.getSelectedApps().size() > 0) {
            boost_unclick.setVisibility(View.GONE);
        } else {
            boost_unclick.setVisibility(View.VISIBLE);
        }
        // For a selected size of 35 this yields "35%". It is drawn at 1.4 times size in the
        // primary colour, and the same value goes to the result screen.
        String boostPercentage = String.valueOf(adapter.getSelectedSize() + "%");
        CharSequence highlightedBoost = AppUtils.highlightKeywordSized(boostPercentage, getString(R.string.network_can_boosted, boostPercentage),
                ContextCompat.getColor(this, R.color.colorPrimary), 1.4f, true);
        network_use_text.setText(highlightedBoost);
    }

    public final Runnable fadeOutAnimation = new Runnable() {
        @Override
        public void run() {
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            booster_black.animate().alpha(0.3f).setDuration(200).start();
            booster_rocket.animate().alpha(0.3f).setDuration(200).start();
            // Integer division runs first, so a 1920 px display moves the frame by -640*2 = -1280
            // px while it shrinks and fades.
            boost_framelayout.animate().translationY(-outMetrics.heightPixels / 3 * 2).alpha(0.0f).scaleX(0f).scaleY(0f).setDuration(550).setStartDelay(100).start();
            // 800 ms covers the frame's 100 ms delay plus its 550 ms animation before the result
            // screen opens.
            postDelayedOnDecor(openResultAndFinish, 800L);
        }
    };
    public final Runnable openResultAndFinish = () -> {
        // Sends the selected count and selected size as the key_data and key_used extras. The
        // finish that follows closes this screen behind the result screen.
        BoostResultActivity.start(BoostActivity.this, adapter.getSelectedApps().size(),
                adapter.getSelectedSize(), resultType);
        finish();
    };
    public final Runnable startBoostAnimation = new Runnable() {
        @Override
        public void run() {

            booster_light_gray.animate().scaleX(0.0f).scaleY(0.0f).setDuration(500).start();
            booster_black.animate().scaleX(1.2f).scaleY(1.2f).setDuration(500).start();
            booster_rocket.animate().alpha(0.7f).scaleX(1.1f).scaleY(1.1f).setDuration(500).start();

            int[] location1 = {0, 0};
            // Both views are measured on screen so the list slides exactly to the boost frame's
            // vertical position while it shrinks away.
            listview.getLocationOnScreen(location1);
            int listViewLocationY = location1[1];
            int[] location2 = {0, 0};
            boost_framelayout.getLocationOnScreen(location2);
            int boostFrameLayoutLocationY = location2[1];
            listview.animate().translationY(boostFrameLayoutLocationY - listViewLocationY).alpha(0.0f).scaleX(0).scaleY(0.0f).setDuration(500).start();
            // The background and header wait 500 ms, until the list animation is over, before
            // fading.
            bg_frame_layout.animate().alpha(0.0f).setDuration(400).setStartDelay(500L).start();
            top_layout.animate().alpha(0.0f).setDuration(400).setStartDelay(500L).start();
            postDelayedOnDecor(fadeOutAnimation, 800L);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the overlay and percentage match the current selection.
        updateStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops animations and pending runnables so none of them touches views or opens the result
        // screen after destruction.
        booster_black.animate().cancel();
        booster_rocket.animate().cancel();
        boost_framelayout.animate().cancel();
        bg_frame_layout.animate().cancel();
        top_layout.animate().cancel();
        booster_light_black.animate().cancel();
        booster_light_gray.animate().cancel();
        removeDecorCallbacks(fadeOutAnimation);
        removeDecorCallbacks(startBoostAnimation);
        removeDecorCallbacks(openResultAndFinish);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.network_boost);
    }

    @Override
    public Drawable getBackIcon() {
        // mutate gives the wrapped drawable its own state, so the white tint does not change other
        // users of the same back icon.
        Drawable drawable = DrawableCompat.wrap(super.getBackIcon().mutate());
        drawable.setTint(Color.WHITE);
        return drawable;
    }

}
