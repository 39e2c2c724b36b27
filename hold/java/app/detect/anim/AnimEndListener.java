package app.detect.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.selletra.wifi.module.detect.DetectTextView;

public class AnimEndListener extends AnimatorListenerAdapter {
    public final DetectTextView.StatusTextView owner;

    public AnimEndListener(DetectTextView.StatusTextView statusTextView) {
        this.owner = statusTextView;
    }

    /**
     * When the intro ends, the icon switches from waiting to a spinner that repeats until stopped.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        DetectTextView.ScanIconDrawable scanIconDrawable = owner.icon;
        scanIconDrawable.waiting = false;

        scanIconDrawable.spinning = true;
        scanIconDrawable.stopAnimation();
        scanIconDrawable.spinner = ValueAnimator.ofInt(0, 1);
        scanIconDrawable.spinner.addUpdateListener(scanIconDrawable.updateListener);
        // A repeat count of -1 means the spinner repeats without end.
        scanIconDrawable.spinner.setRepeatCount(-1);
        scanIconDrawable.spinner.start();
    }
}
