/*
 * Draws the shared ring bitmap, spinning and growing in, while its animator runs. The update
 * listener advances the rotation and invalidates, draw combines that rotation with a fade-in
 * measured from the first drawn frame, and stopAnimation tears the animator down.
 */
package app.detect.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import app.ui.TintableDrawable;
import app.util2.AnimHelper;

public class ScanRingDrawable extends TintableDrawable {
    public final Rect bounds = new Rect();

    public ValueAnimator animator;

    public final StartTimeHolder clock = new StartTimeHolder();

    public int rotation;

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each frame turns the ring 5 degrees, so the spin speed follows the frame rate, not
            // elapsed time.
            rotation += 5;
            invalidateSelf();
        }
    };

    public final void stopAnimation() {
        ValueAnimator valueAnimator = animator;
        boolean isRunning = false;

        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                isRunning = true;
            }
        }

        // An animator that exists but is not running is left in place.
        if (isRunning) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        ValueAnimator valueAnimator = animator;
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            return;
        }

        RingResources ringResources = RingResources.instance;
        Bitmap bitmap = null;

        if (ringResources.bitmapReady) {
            bitmap = ringResources.bitmap;
        }

        // Nothing is drawn until RingDrawRunnable has filled the bitmap.
        if (bitmap == null) return;

        StartTimeHolder startTimeHolder = this.clock;
        long j = startTimeHolder.startMillis;

        // The start time comes from the first drawn frame, and stopAnimation does not reset it.
        if (j <= 0) {
            startTimeHolder.startMillis = AnimationUtils.currentAnimationTimeMillis();
        }

        canvas.save();

        float progress = AnimHelper.progressOf(this.clock.startMillis, 0L, 600L);

        // progress is used as a 0 to 1 factor: 0.5 gives alpha 127 after the int cast and draws
        // the ring at half size about the centre.
        paint.setAlpha((int) (255.0f * progress));

        canvas.rotate((float) rotation, this.bounds.centerX(), this.bounds.centerY());

        canvas.scale(progress, progress, this.bounds.centerX(), this.bounds.centerY());

        canvas.drawBitmap(bitmap, null, this.bounds, this.paint);

        canvas.restore();
    }

    public final class StartTimeHolder {
        public long startMillis;
    }
}
