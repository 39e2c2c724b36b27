/*
 * Maps keyframe indices to rotation angles: even indices give 0, and odd ones alternate, with
 * -angle at 1, 5, 9 and +angle at 3, 7, 11.
 */
package app.ad.feature.trigger;

import app.util2.AnimHelper;

public class RotateKeyframeFunction implements AnimHelper.ValueProvider {
    public RotateKeyframeFunction(TriggerAnimator animator) {

    }

    @Override
    public float valueAt(int index, float angle) {
        if (index % 2 == 0) {
            return 0.0f;
        }
        return ((index - 1) % 4 == 0) ? -angle : angle;
    }
}
