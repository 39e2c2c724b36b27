/*
 * Base for activities with a styled window: onCreate either finishes at once or inflates the
 * subclass view and then sizes and styles the window from overridable hooks. Subclasses supply
 * createContentView and may tune gravity, dim, height, animations, an auto-finish delay and back
 * behaviour. Any auto-finish runnable is posted on the main handler and removed in onDestroy. When
 * back is not allowed to exit, the content shakes instead.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.util2.AnimHelper;
import app.util2.MainHandlerHolder;
import app.util2.WifiReminderManager;
import app.util.AppUtils;

public abstract class AnimatedBaseActivity extends androidx.fragment.app.FragmentActivity {
    /**
     * Built on the first blocked back press and reused afterwards, so repeated presses don't
     * create new animators.
     */
    public Animator rotationAnimator;
    /**
     * Posted in onCreate with getAutoFinishDelay. It is kept as a single instance so onDestroy can
     * remove exactly this callback.
     */
    public final Runnable finishRunnable = new Runnable() {

        @Override
        public void run() {
            AnimatedBaseActivity.this.finish();
        }
    };
    public View contentView;
    /**
     * Set when onCreate finished the activity without building content; contentView then stays
     * null.
     */
    public boolean finishedEarly = false;

    /** Whether the app's network-state callbacks reach this screen; only DebouncedActivity screens get them. */
    public boolean isAnimationEnabled() {
        return false;
    }

    public boolean isFinishOnTouchOutside() {
        return true;
    }

    public boolean isMatchParentHeight() {
        return false;
    }

    public boolean shouldFinishEarly() {
        return false;
    }

    public boolean shouldExitOnBack() {
        return true;
    }

    /**
     * Zero or a negative value turns the automatic finish off.
     */
    public long getAutoFinishDelay() {
        return 0;
    }

    public int getWindowAnimations() {
        return android.R.style.Animation_Activity;
    }

    public float getDimAmount() {
        return 0.0f;
    }

    public int getWindowGravity() {
        return Gravity.CENTER;
    }

    public int getWindowFormat() {
        return PixelFormat.RGBA_8888;
    }

    public void onContentReady() {
    }

    public abstract View createContentView();

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit transition on every call to finish, including the delayed
        // auto-finish.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        if (shouldExitOnBack()) {
            super.onBackPressed();
            return;
        }
        // Shake the content instead of closing
        if (this.rotationAnimator == null) {
            View view = this.contentView;
            // 39 keyframes with a peak rotation of 2 degrees, their values supplied by
            // ShakeKeyframeFunction, spread over a 1200 ms run.
            ObjectAnimator shake = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofKeyframe(View.ROTATION, AnimHelper.createKeyframes(39, 2.0f, new ShakeKeyframeFunction(this))));
            // A null interpolator makes the animator run linearly, so the keyframe values alone
            // shape the shake.
            shake.setInterpolator(null);
            shake.setDuration(1200L);
            this.rotationAnimator = shake;
        }
        // A press while a shake is running is ignored rather than restarting it.
        if (!this.rotationAnimator.isRunning()) {
            this.rotationAnimator.start();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait orientation is forced on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Content is built unless shouldFinishEarly is true and the app is also in the foreground;
        // only that combination finishes immediately.
        if (!shouldFinishEarly() || !WifiReminderManager.isAppInForeground()) {
                this.contentView = createContentView();
                setContentView(this.contentView);
                Window window = getWindow();
                // Full screen width; height is match-parent or wrap-content.
                window.setLayout(AppUtils.getScreenWidth(), isMatchParentHeight()
                        ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(getWindowGravity());
                window.setFormat(getWindowFormat());
                window.setWindowAnimations(getWindowAnimations());
                window.setDimAmount(getDimAmount());
                setFinishOnTouchOutside(isFinishOnTouchOutside());
                long autoFinishDelay = getAutoFinishDelay();
                if (autoFinishDelay > 0) {
                    // Example: a getAutoFinishDelay of 3000 closes the screen three seconds after
                    // creation, unless it is destroyed first.
                    MainHandlerHolder.mainHandler.postDelayed(this.finishRunnable, autoFinishDelay);
                }
                onContentReady();
                return;
            }

        finish();
        this.finishedEarly = true;
    }

    @Override
    public void onDestroy() {
        // Removing the runnable keeps a delayed finish from firing after the activity is gone.
        MainHandlerHolder.mainHandler.removeCallbacks(this.finishRunnable);
        super.onDestroy();
    }
}
