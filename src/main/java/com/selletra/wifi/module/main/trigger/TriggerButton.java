/*
 * Image button that opens AdTriggerActivity and then hides itself. The very first click only
 * clears the FIRST_ENTER_SPLASH preference; later clicks also request trigger-ad loading when both
 * the install-day and click-limit checks pass. Each time the window gains focus, the button is
 * shown and autoHider starts with a 1000 ms delay if the network is connected, and hidden
 * otherwise. On detach, autoHider's pending hide runnable is removed from its target.
 */
package com.selletra.wifi.module.main.trigger;

import app.util.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.ads2.AdPreferences;
import app.ads.interstitial.TriggerConfig;
import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;
import app.ad.feature.trigger.TriggerAnimator;
import ad.remote.RemoteAdLoader;
import app.util2.PrefUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 点击跳转触发广告的按钮
 */
public final class TriggerButton extends ImageView {
    public TriggerButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");

        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                context.startActivity(new Intent(context, AdTriggerActivity.class));
                // A missing preference reads as true, so the first click after install flips it to
                // false and skips ad loading.
                if (PrefUtils.getBoolean(AdPreferences.prefs, "FIRST_ENTER_SPLASH", Boolean.TRUE).booleanValue()) {
                    PrefUtils.putPref(AdPreferences.prefs, "FIRST_ENTER_SPLASH", Boolean.FALSE);
                } else {
                    // Both gates use the "ad_trigger_interstitial" key. Because of
                    // short-circuiting, the click limit is not checked when the install-day gate
                    // is closed.
                    boolean canLoad = AdSwitcherDays.isOpenByInstallDays("ad_trigger_interstitial") && AdClickTimes.INSTANCE.isUnderClickLimit("ad_trigger_interstitial");
                    if (canLoad) {
                        RemoteAdLoader.INSTANCE.loadAdRequests(TriggerConfig.triggerKey);
                    }
                }

                // The button hides after every click, until the next window-focus gain shows it
                // again.
                TriggerButton.this.setVisibility(GONE);
            }
        });
    }

    public final TriggerAnimator autoHider = new TriggerAnimator(this);

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus changes nothing; only gaining focus re-evaluates visibility.
        if (hasWindowFocus) {
            if (AppUtils.isNetworkConnected()) {
                setVisibility(VISIBLE);
                autoHider.startWithDelay(1000);
            } else {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The pending hide is removed from the target view's queue so it cannot run after
        // detachment.
        autoHider.target.removeCallbacks(autoHider.hideRunnable);
    }

}
