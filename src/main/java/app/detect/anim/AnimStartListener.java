/*
 * Sets a row's text colour as its animation starts, according to whether the row is active.
 */
package app.detect.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.selletra.wifi.module.detect.DetectTextView;

public class AnimStartListener extends AnimatorListenerAdapter {
    public final DetectTextView.ItemTextView owner;

    public AnimStartListener(DetectTextView.ItemTextView statusTextView) {
        this.owner = statusTextView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        DetectTextView.ItemTextView statusTextView = owner;
        // -1 is opaque white in ARGB and is used for inactive rows.
        statusTextView.setTextColor(statusTextView.active ? -206517 : -1);
    }
}
