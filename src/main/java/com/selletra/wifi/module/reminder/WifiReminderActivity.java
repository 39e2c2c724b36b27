/*
 * Shows a full-height, dimmed reminder titled with a Wi-Fi network name from key_wifi_name, with
 * the name highlighted, and offers a detect button that restarts MainActivity in a fresh task.
 * onContentReady registers a local-broadcast receiver, so sendCloseBroadcast can finish the page
 * from anywhere in the process. Unless the base class marked the page finishedEarly, onDestroy
 * unregisters that receiver, empties its action and listener lists and cancels view animations.
 * onNewIntent re-runs showWifiName, so an already shown page picks up a new network name and
 * records its detect time.
 */
package com.selletra.wifi.module.reminder;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.AppGlobals;
import app.detect.anim.DetectHistory;
import app.external.ExternalPageBase;
import app.receiver.ActionReceiver;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Collections;

public class WifiReminderActivity extends ExternalPageBase implements View.OnClickListener {
    /**
     * The action is derived from the class name, so it only matches the filter this page
     * registers.
     */
    public static final String ACTION_CLOSE = WifiReminderActivity.class.getName() + "_ACTION_CLOSE";
    public TextView wifiNameView;
    public ImageView closeButton;
    public TextView detectButton;
    public LinearLayout adContainer;
    public View contentView;
    public View logoView;

    /**
     * Any received action finishes the page; the action string and extras are not inspected.
     */
    public final ActionReceiver receiver = new ActionReceiver(new ActionReceiver.ActionListener() {
        @Override
        public void onAction(Context context, String action, Bundle extras) {
            WifiReminderActivity.this.finish();
        }
    });

    /**
     * Sent through LocalBroadcastManager on the application context, so only receivers in this
     * process see it. It has an effect only while a page has its receiver registered.
     */
    public static void sendCloseBroadcast() {
        LocalBroadcastManager.getInstance(AppGlobals.getApp()).sendBroadcast(new Intent(ACTION_CLOSE));
    }

    @Override
    public boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public boolean isFinishOnTouchOutside() {
        return false;
    }

    @Override
    public float getDimAmount() {
        return 0.65f;
    }

    @Override
    public int getWindowFormat() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isMatchParentHeight() {
        return true;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_wifi_reminder, null);
    }

    @Override
    public void onContentReady() {
        wifiNameView = findViewById(R.id.wifi_name);

        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        detectButton = findViewById(R.id.detect);
        detectButton.setOnClickListener(this);

        adContainer = findViewById(R.id.ad_container);
        contentView = findViewById(R.id.content_view);
        logoView = findViewById(R.id.logo);

        // the receiver may only be registered once
        String[] actions = {ACTION_CLOSE};
        // A non-empty action list marks the receiver as already registered. onDestroy empties that
        // list, so only a second setup on a live instance reaches the IllegalAccessError.
        if (!receiver.actions.isEmpty()) {
            throw new IllegalAccessError("\u76d1\u542c\u5668\u4e0d\u5141\u8bb8\u91cd\u590d\u6ce8\u518c");
        }
        Collections.addAll(receiver.actions, actions);
        IntentFilter filter = new IntentFilter();
        for (String action : receiver.actions) {
            filter.addAction(action);
        }
        // Registered on the application context's manager, the same one used for unregistering in
        // onDestroy.
        LocalBroadcastManager.getInstance(AppGlobals.getApp()).registerReceiver(receiver, filter);
        showWifiName(getIntent().getExtras());

        int color = Color.parseColor("#b2b2b2");
        // The close icon is wrapped before tinting, and the tinted copy is set on the button.
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(getDrawable(R.drawable.close));
        drawable.setTint(color);
        closeButton.setImageDrawable(drawable);

        AppUtils.setViewBackground(detectButton
                , AppUtils.roundedDrawable(Color.parseColor("#0093f1")
                        , AppUtils.dpToPx(3.0F)));
        // The ad container starts collapsed vertically at scale 0. Its animator is among those
        // cancelled in onDestroy.
        adContainer.setScaleY(0);

    }

    public final void showWifiName(Bundle extras) {
        // Each call records the detect time for this name, so a new intent updates both the title
        // and the history.
        String wifiName = extras.getString("key_wifi_name");
        DetectHistory.saveDetectTime(wifiName);
        String title = getString(R.string.wifi_reminder_title, wifiName);
        // Within the formatted title, the network name is coloured #ff7200.
        wifiNameView.setText(AppUtils.highlightKeyword(wifiName, title, Color.parseColor("#ff7200"), false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.detect:
                // NEW_TASK together with CLEAR_TASK clears the existing task before MainActivity
                // starts, so MainActivity becomes the root of a fresh task.
                startActivity(new Intent(this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtra("outer_operation_type", "wifi_reminder_detect"));
                this.finish();
                break;
        }

    }

    @Override
    public void onDestroy() {
        // finishedEarly comes from the base class. When it is set, the receiver and animation
        // cleanup is skipped and only the base onDestroy runs.
        if (!finishedEarly) {
            if (!receiver.actions.isEmpty()) {
                LocalBroadcastManager.getInstance(AppGlobals.getApp()).unregisterReceiver(receiver);
                // Clearing the actions resets the guard that onContentReady checks.
                receiver.actions.clear();
                receiver.listeners.clear();
            }
            contentView.animate().cancel();
            logoView.animate().cancel();
            adContainer.animate().cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent, or one without extras, leaves the current title and history untouched.
        if (intent != null) {
            Bundle it = intent.getExtras();
            if (it != null) {
                showWifiName(it);
            }
        }
    }
}
