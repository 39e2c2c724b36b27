/*
 * Animator update listener that asks the owner's host to invalidate on every animation frame, so
 * the host redraws with the current animated values.
 */
package app.ui.effects;

import android.animation.ValueAnimator;

public final class InvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final InvalidateHolder owner;

    public InvalidateListener(InvalidateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        owner.getHost().invalidate();
    }
}
