/*
 * Runs attention animations on one view, alternating a 500 ms scale pulse and an 800 ms rotation
 * shake. Each start posts hideRunnable to call startWithDelay(0) ten seconds after the animation
 * ends, so one call starts a loop that a non-null view tag ends.
 */
package app.ad.feature.trigger;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import app.util2.AnimHelper;

public class TriggerAnimator {
    public final View target;
    public final ObjectAnimator scaleAnimator;
    public final ObjectAnimator rotateAnimator;
    public ObjectAnimator currentAnimator;

    public TriggerAnimator(View target) {
        this.target = target;

        // Five keyframes peaking at 1.3, shared by SCALE_X and SCALE_Y so the view scales evenly.
        Keyframe[] scaleKeyframes = AnimHelper.createKeyframes(5, 1.3f, new ScaleKeyframeFunction(this));
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.SCALE_X, scaleKeyframes),
                PropertyValuesHolder.ofKeyframe(View.SCALE_Y, scaleKeyframes));
        scaleAnim.setDuration(500);
        this.scaleAnimator = scaleAnim;

        // Thirteen keyframes swinging between -15 and 15 degrees.
        Keyframe[] rotateKeyframes = AnimHelper.createKeyframes(13, 15f, new RotateKeyframeFunction(this));
        ObjectAnimator rotateAnim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofKeyframe(View.ROTATION, rotateKeyframes));
        rotateAnim.setDuration(800);
        this.rotateAnimator = rotateAnim;
    }

    public final void startWithDelay(long delayMillis) {
        final View view = this.target;
        final Runnable hideRunnable = this.hideRunnable;
        // Dropping a pending rerun first means a tagged view ends the loop, since the return below
        // then leaves nothing scheduled.
        view.removeCallbacks(hideRunnable);

        if (view.getTag() != null) return;

        ObjectAnimator current = this.currentAnimator;
        if (current != null && current.isRunning()) {
            current.cancel();
        }

        // Alternate between the scale and the rotate animation
        ObjectAnimator lastAnimator = this.currentAnimator;
        ObjectAnimator scaleAnim = this.scaleAnimator;
        // On the first call currentAnimator is null, so scale runs first. For example,
        // startWithDelay(200) posts the rerun 500 + 200 + 10000 = 10700 ms later, and that rerun
        // starts the rotation.
        ObjectAnimator next = (lastAnimator != scaleAnim) ? scaleAnim : this.rotateAnimator;
        this.currentAnimator = next;

        next.setStartDelay(delayMillis);
        next.start();

        view.postDelayed(hideRunnable, next.getDuration() + delayMillis + 10000);
    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            TriggerAnimator.this.startWithDelay(0);
        }
    };
}
