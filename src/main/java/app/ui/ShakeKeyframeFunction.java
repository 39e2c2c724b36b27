/*
 * Supplies the rotation value for each keyframe index of the shake in AnimatedBaseActivity: a
 * swing that alternates direction and shrinks toward zero.
 */
package app.ui;

import app.util2.AnimHelper.ValueProvider;

public class ShakeKeyframeFunction implements ValueProvider {
    private final static float minRotate = 0.0f;

    public ShakeKeyframeFunction(AnimatedBaseActivity activity) {
    }

    // Rotation decays linearly over 39 frames, alternating sign on odd frames
    @Override
    public float valueAt(int index, float maxRotate) {
        // With maxRotate 2, index 1 gives 2*38/39 ≈ 1.95, negated because (1-1)%4 is 0; index 3
        // gives about 1.85 and stays positive; even indices return 0.
        float rotateAtIndex = minRotate + ((maxRotate - minRotate) * (39 - index)) / 39.0f;
        return index % 2 == 0 ? 0.0f : (index - 1) % 4 == 0 ? rotateAtIndex * -1.0f : rotateAtIndex;
    }
}
