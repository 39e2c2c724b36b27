/*
 * Timing helpers for hand-driven animations based on the animation clock, plus a builder for
 * evenly spaced float keyframes.
 */
package app.util2;

import android.animation.Keyframe;
import android.view.animation.AnimationUtils;

public class AnimHelper {
    public static float progressOf(long startTime, long startDelay, long duration) {
        // A start time of zero means not started, so progress stays at 0.
        if (startTime == 0) {
            return 0;
        }
        // Start 1000, delay 100, duration 400, now 1300: (1300-100-1000)/400 = 0.5, which is then
        // clamped to [0, 1].
        float p = (AnimationUtils.currentAnimationTimeMillis() - startDelay - startTime) * 1f / duration;
        return Math.max(Math.min(1, p), 0);
    }

    public static boolean isExpired(long startTime, long begin, long duration) {
        // True only once started and more than duration ms have passed after start plus begin.
        return startTime > 0 && AnimationUtils.currentAnimationTimeMillis() - begin - startTime > duration;
    }

    public static Keyframe[] createKeyframes(int size, float min, ValueProvider valueProvider) {
        Keyframe[] kf = new Keyframe[size];
        // Fractions run evenly from 0 to 1; size 5 gives 0, 0.25, 0.5, 0.75, 1.
        float fraction = 1.f / (size - 1);
        for (int i = 0; i < size; i++) {
            // Each provider call gets the index and min as its target.
            float val = valueProvider.valueAt(i, min);
            kf[i] = Keyframe.ofFloat(i * fraction, val);
        }
        return kf;
    }

    public interface ValueProvider {
        float valueAt(int index, float target);
    }
}
