/*
 * Full-screen trigger screen that plays a gift animation and, 5 seconds after creation, shows the
 * trigger ad if RemoteAdLoader has a valid entry for its key, then finishes. Tapping the refresh
 * button slides nativeLayout up out of view and clears adViewParent. It then parks nativeLayout
 * below the screen and moves animationLayout back to translation 0, after which endListener starts
 * giftAnimation on both images. The back key is ignored, so the close button or the delayed
 * runnable ends the screen. Two flags coordinate this: inAnimation blocks re-entry during the
 * slide, and animating makes endListener act once per tap.
 */
package com.selletra.wifi.module.main.trigger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ad.remote.RemoteAdLoader;
import app.ad.feature.trigger.TriggerLayoutListener;
import app.ads.interstitial.TriggerConfig;
import app.base.AppGlobals;
import app.ui.DebouncedActivity;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;

public class AdTriggerActivity extends DebouncedActivity implements View.OnClickListener {


    public LinearLayout nativeLayout;
    public boolean inAnimation = false;
    public ImageView bodyImage;
    public ImageView faceImage;
    public LinearLayout adViewParent;
    public boolean animating = false;
    public FrameLayout animationLayout;
    public Animation giftAnimation;

    /**
     * Runs after animationLayout returns to 0. It checks and clears animating first, so the image
     * swap and giftAnimation start happen only once per refresh tap.
     */
    public final Animator.AnimatorListener endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (animating) {
                animating = false;
                faceImage.setImageResource(R.drawable.christmas_gift_loading);
                bodyImage.startAnimation(giftAnimation);
                faceImage.startAnimation(giftAnimation);
            }
        }

    };

    /**
     * Empty on purpose: the back key does nothing, leaving only the close button and adRunnable to
     * finish the activity.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.native_close:
                cancelAnimationsAndFinish();
                break;
            case R.id.refresh_btn_pro:
                // Taps are ignored while the slide-out is running; inAnimation is cleared only in
                // that animator's onAnimationEnd.
                if (inAnimation) {
                    return;
                }
                inAnimation = true;
                animating = true;
                faceImage.setVisibility(View.VISIBLE);
                faceImage.setImageResource(R.drawable.christmas_gift_into);
                bodyImage.setImageResource(R.drawable.christmas_gift_body);
                // Animating from 0 to minus the layout's bottom lifts its bottom edge to the
                // parent's top. With a bottom of 800 px, translationY goes from 0 to -800.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, -nativeLayout.getBottom());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        nativeLayout.setTranslationY(value);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        inAnimation = true;
                        if (adViewParent != null) {
                            // Any views already in the ad container are removed as the slide
                            // begins.
                            adViewParent.removeAllViews();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        inAnimation = false;
                        // After sliding out the top, nativeLayout is moved below the screen by the
                        // display height.
                        moveBelowScreen();
                        // animationLayout waits 300 ms, then takes 600 ms to return to its
                        // laid-out position. endListener is attached to this movement.
                        animationLayout.animate()
                                .translationY(0)
                                .setStartDelay(300)
                                .setDuration(600)
                                .setListener(endListener)
                                .start();
                    }
                });
                valueAnimator.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_trigger);
        nativeLayout = (LinearLayout) findViewById(R.id.native_layout);
        ((LinearLayout) findViewById(R.id.native_close)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.refresh_btn_pro)).setOnClickListener(this);
        bodyImage = findViewById(R.id.santa_gift_box_body);
        faceImage = findViewById(R.id.santa_gift_box_face);
        adViewParent = (LinearLayout) findViewById(R.id.adview_parent_pro);
        animationLayout = findViewById(R.id.animation_layout);
        giftAnimation = AnimationUtils.loadAnimation(this, R.anim.santa_gift_loading_anim);
        // nativeLayout starts offset below the screen by the display height in pixels, for example
        // 1920 on a 1920-pixel-high display.
        moveBelowScreen();
        // TriggerLayoutListener receives this activity whenever animationLayout's layout changes.
        animationLayout.addOnLayoutChangeListener(new TriggerLayoutListener(this));
        // adRunnable runs on nativeLayout's queue after 5000 ms. It is the only scheduled exit
        // besides the close button.
        nativeLayout.postDelayed(adRunnable, 5000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending adRunnable is removed so it cannot show an ad or call finish after
        // destruction.
        nativeLayout.removeCallbacks(adRunnable);
        cancelAnimationsAndFinish();
    }

    /**
     * Stops both view animations and both property animators before finishing. It is shared by the
     * close button and onDestroy.
     */
    public final void cancelAnimationsAndFinish() {
        bodyImage.clearAnimation();
        faceImage.clearAnimation();
        animationLayout.animate()
                .cancel();
        nativeLayout.animate()
                .cancel();
        finish();
    }

    public final void moveBelowScreen() {
        // The display height is read from the application's resources rather than from this
        // activity's window.
        nativeLayout.setTranslationY(AppGlobals.getApp().getResources().getDisplayMetrics().heightPixels);
    }

    public Runnable adRunnable = new Runnable() {
        @Override
        public void run() {
            String id = TriggerConfig.triggerKey;
            // The ad is shown only when RemoteAdLoader reports a valid entry for the trigger key.
            // Otherwise a debug line is logged.
            if (RemoteAdLoader.INSTANCE.hasValidKey(id)) {
                RemoteAdLoader.INSTANCE.showAd(id, null, new ad.request.cache.AdContainer.FrameConfig(), null, TriggerConfig.adLazy.getValue(), false);
            } else {
                AppUtils.logDebug("Ad", "触发广告缓存不存在，不显示");
            }
            // finish runs whether or not an ad was shown.
            finish();

        }
    };
}
