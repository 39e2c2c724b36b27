/*
 * Maps even keyframe indices to scale 1.0 and odd ones to maxScale, giving 1, 1.3, 1, 1.3, 1 for
 * maxScale 1.3.
 */
package app.ad.feature.trigger;

import app.util2.AnimHelper;

public class ScaleKeyframeFunction implements AnimHelper.ValueProvider {
    public ScaleKeyframeFunction(TriggerAnimator animator) {
    }

    @Override
    public float valueAt(int keyframeIndex, float maxScale) {
        return (keyframeIndex % 2 == 0) ? 1.0f : maxScale;
    }
}
