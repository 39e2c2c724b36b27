package app.ui;

import app.util2.AnimHelper.ValueProvider;

public class ShakeKeyframeFunction implements ValueProvider {
    private final static float minRotate = 0.0f;

    public ShakeKeyframeFunction(AnimatedBaseActivity activity) {
    }

    // Rotation decays linearly over 39 frames, alternating sign on odd frames
    @Override // app.util2.ValueProvider
    public float valueAt(int index, float maxRotate) {
        float minRot = minRotate;
        float rotateAtIndex = minRot + ((maxRotate - minRot) * ((float) (39 - index)) * 1.0f) / 39.0f;
        return index % 2 == 0 ? 0.0f : (index - 1) % 4 == 0 ? rotateAtIndex * -1.0f : rotateAtIndex;
    }
}
