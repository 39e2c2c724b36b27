/*
 * Plays the scanning ring for a fixed delay and then hands over to the boost screen. setupContent
 * starts the ring and posts openBoost on the decor view, and onDestroy cancels both, so leaving
 * early neither opens BoostActivity nor leaves the animator running.
 */
package com.selletra.wifi.module.boost;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.detect.DetectAnimatorView;

import app.ui.BackToolbarActivity;

/** The scan before a boost: the scanning ring for 2 s, then BoostActivity with the same result type. */
public class BoostScanAnimatorActivity extends BackToolbarActivity {
    public DetectAnimatorView animatorView;

    /**
     * Posted by setupContent with a 2000 ms delay. It copies key_boost_result_type to
     * BoostActivity, using 1 when the extra is missing, and finishes so that back does not return
     * to the scan.
     */
    public final Runnable openBoost = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(BoostScanAnimatorActivity.this, BoostActivity.class);
            intent.putExtra("key_boost_result_type", getIntent().getIntExtra("key_boost_result_type", 1));
            startActivity(intent);
            finish();
        }
    };

    @Override
    public String getToolbarTitle() {
        return getString(R.string.boost);
    }

    @Override
    public void setupContent(FrameLayout parent) {
        animatorView = new DetectAnimatorView(this, null);
        animatorView.setBackgroundResource(R.color.colorPrimary);
        parent.addView(animatorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The 0-to-1 int animator repeating forever acts only as a frame ticker for the ring's
        // update listener; it is stored on the ring so that stopAnimation can end it.
        ValueAnimator ring = ValueAnimator.ofInt(0, 1);
        ring.setRepeatCount(ValueAnimator.INFINITE);
        ring.addUpdateListener(animatorView.ring.updateListener);
        animatorView.ring.animator = ring;
        ring.start();
        postDelayedOnDecor(openBoost, 2000L);
    }

    @Override
    public void onDestroy() {
        // Without this, a destroy within the first 2 s would still start BoostActivity from a
        // finished activity.
        removeDecorCallbacks(openBoost);
        animatorView.ring.stopAnimation();
        super.onDestroy();
    }
}
