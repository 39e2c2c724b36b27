/*
 * Runs the network check screen. setupContent inflates the layout, starts the ring animator and
 * queues the detect ad task. When the checklist ends, pendingResult is set and the rest waits for
 * window focus: onWindowFocusChanged fades the hint out and runs resultTask 200 ms later, and that
 * task swaps the ring for the result and shows the ad. finish then broadcasts action_from_result
 * with 1 to the home screen, on every way out.
 */
package com.selletra.wifi.module.detect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selletra.wifi.boost.R;

import java.util.ArrayList;

import ad.remote.RemoteAdLoader;
import app.ads.interstitial.DetectConfig;
import app.ads.interstitial.DetectResultListener;
import app.setting.SettingPrefs;
import app.ui.BackToolbarActivity;
import app.util2.PrefUtils;
import unnamed.AdTask;

/**
 * Network detect: a scanning ring over the checklist of DetectTextView, then the result with the
 * abnormal items and the detect result ad. Leaving it tells the home screen that a result was
 * shown.
 */
public class DetectActivity extends BackToolbarActivity {
    /**
     * These views are only set in setupContent, so they are null before it runs.
     */
    public DetectAnimatorView animatorView;
    public View hintView;
    public View resultView;
    public TextView resultTitle;
    public TextView resultItems;
    public LinearLayout adContainer;
    /** Set when the checklist ends while the window has no focus; the result waits for focus. */
    public boolean pendingResult;
    /**
     * A single instance, so onDestroy can remove it from the decor queue by reference.
     */
    public final ResultTask resultTask = new ResultTask();

    /**
     * Runs after the hint's fade to alpha 0 finishes, so the hint stops taking up layout space.
     */
    public final Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            hintView.setVisibility(View.GONE);
        }
    };

    /** Shows what the checklist found, records the detect time and shows the result ad. */
    public final class ResultTask implements Runnable {
        /**
         * Each entry is a string resource id. The list is read when run is called, and an empty
         * list gives the OK title.
         */
        public ArrayList<Integer> abnormalItems = new ArrayList<>();

        @Override
        public void run() {
            // Records the detect time before any view work.
            PrefUtils.putPref(SettingPrefs.PREFERENCES, "DETECT_TIME", System.currentTimeMillis());
            animatorView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            if (abnormalItems.isEmpty()) {
                resultTitle.setText(R.string.detect_result_ok);
                resultItems.setText("");
            } else {
                ArrayList<String> names = new ArrayList<>();
                for (int title : abnormalItems) {
                    names.add(getString(title));
                }
                // With three entries the title is formatted with "3", and the names below it are
                // joined one per line.
                resultTitle.setText(getString(R.string.detect_result_abnormal, String.valueOf(abnormalItems.size())));
                resultItems.setText(TextUtils.join("\n", names));
            }
            // The ad only shows when the ad_detect_result flag allows it.
            if (DetectConfig.canShow("ad_detect_result")) {
                RemoteAdLoader.INSTANCE.showAd(DetectConfig.detectResultKey, adContainer, DetectConfig.intervalConfig,
                        null, new DetectResultListener(), true);
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.detect);
    }

    @Override
    public void setupContent(FrameLayout parent) {
        View.inflate(this, R.layout.activity_detect, parent);
        animatorView = findViewById(R.id.animator_view);
        hintView = findViewById(R.id.hint);
        resultView = findViewById(R.id.result_layout);
        resultTitle = findViewById(R.id.result_title);
        resultItems = findViewById(R.id.result_items);
        adContainer = findViewById(R.id.ad_container);
        ValueAnimator ring = ValueAnimator.ofInt(0, 1);
        ring.setRepeatCount(ValueAnimator.INFINITE);
        ring.addUpdateListener(animatorView.ring.updateListener);
        animatorView.ring.animator = ring;
        ring.start();
        // The result ad loads while the checklist runs.
        postOnDecor(AdTask.DETECT);
    }

    /**
     * Public entry for posting work on this screen's decor view with a delay.
     */
    public void runDelayed(Runnable task, long delayMillis) {
        postDelayedOnDecor(task, delayMillis);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingResult) {
            // The flag is cleared first, so a later focus gain cannot show the result twice.
            pendingResult = false;
            hintView.animate().alpha(0f).setListener(hideListener).start();
            // The result appears 200 ms after the fade starts.
            runDelayed(resultTask, 200);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the infinite ring animator, which would otherwise keep ticking after the screen is
        // gone.
        animatorView.ring.stopAnimation();
        // Drops a result still pending, so it never touches views after destroy.
        removeDecorCallbacks(resultTask);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every way out, back included, passes through finish, so the home screen always hears
        // about the result.
        Intent intent = new Intent("action_from_result");
        intent.putExtra("key_from_result", 1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        super.finish();
    }
}
